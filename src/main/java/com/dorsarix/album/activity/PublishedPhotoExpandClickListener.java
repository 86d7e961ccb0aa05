package com.dorsarix.album.activity;

import android.view.View;

class PublishedPhotoExpandClickListener implements View.OnClickListener {

    final PublishedPhotoDetailedInfoActivity activity;

    PublishedPhotoExpandClickListener(PublishedPhotoDetailedInfoActivity a) {
        super();
        activity = a;
    }

    public void onClick(View v) {
        // The description goes from a single line to at most three.
        activity.descriptionText.setSingleLine(false);
        activity.descriptionText.setMaxLines(3);
    }
}
