/*
 * Tag click handler that opens LabelPicsActivity for the tapped tag, passing its text in the
 * bundle under label and using the search_out and search_in transition.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.widget.tag.TTagView;

class PublishedPhotoTagClickListener implements View.OnClickListener {

    final PublishedPhotoDetailedInfoActivity activity;

    PublishedPhotoTagClickListener(PublishedPhotoDetailedInfoActivity a) {
        super();
        activity = a;
    }

    public void onClick(View v) {

        android.content.Intent intent = new Intent();
        intent.setClass(activity, (com.dorsarix.album.activity.LabelPicsActivity.class));
        Bundle data = new Bundle();
        // The clicked view is cast to TTagView, so this listener must only be set on tag views.
        String str = ((TTagView) v).getText2();
        data.putString("label", str);
        intent.putExtras(data);
        activity.startActivityWithTransition(intent,
            R.anim.search_out, R.anim.search_in);
    }
}
