/*
 * Handles the comment button on a home story. If the story still has a pending upload, it shows a
 * one-button notice and goes no further. Otherwise it opens the reply screen with the stored copy
 * of the story.
 */
package com.dorsarix.album.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.activity.ReplyActivity;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.util.AndroidUtils;

class CommentClickListener implements View.OnClickListener {
	final HomeStoryAdapter adapter;
	
	CommentClickListener(HomeStoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Spot story = (Spot) v.getTag();
		
		if (PublishQueue.getInstance().hasPendingUpload(story.getKey())) {
			AndroidUtils.showConfirmDialog(adapter.context, null, "故事还没有上传，不能对故事进行评论", "确定",
					new DismissDialogListener(this), null, null, true);
		} else {
			Intent intent = new Intent();
			intent.setClass(adapter.context, ReplyActivity.class);
			// Sends the copy held in the area item store under the same key, not the object from
			// the view tag.
			Spot s = AreaItemStore.getAreaItemStore().getItem(story.getKey());
			Bundle b = new Bundle();
			b.putSerializable("story", s);
			intent.putExtras(b);
			WuliActivity.currentActivity.startActivityWithTransition(intent, R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
		}
	}
}
