/*
 * Opens the detail page of a tapped label picture. The LabelPic is read from the view tag and its
 * ids are copied into an AlbumGroup. PublishedPhotoDetailedInfoActivity is then started with fade
 * transitions, passing the group as "photo" and needToRefresh as true.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.AlbumGroup;

class OpenPhotoDetailListener implements View.OnClickListener {

	final LabelPicsActivity activity;
	OpenPhotoDetailListener(LabelPicsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LabelPic p = (LabelPic) v.getTag();
		AlbumGroup g = new AlbumGroup();
		g.setUserId(p.userId);
		g.setPicId(p.picId);
		
		Intent intent=new Intent();
		intent.setClass(activity, PublishedPhotoDetailedInfoActivity.class);
		Bundle data=new Bundle();
		data.putSerializable("photo", g);
		data.putBoolean("needToRefresh", true);
		intent.putExtras(data);
		
		activity.startActivityWithTransition(intent,R.anim.fadein,R.anim.fadeout);
	}

}
