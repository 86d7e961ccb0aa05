package com.dorsarix.album.activity;

import android.view.View;

class PublishedPhotoExpandClickListener implements View.OnClickListener {

    final PublishedPhotoDetailedInfoActivity activity;

    PublishedPhotoExpandClickListener(PublishedPhotoDetailedInfoActivity a) {
        super();
        activity = a;
    }

    public void onClick(View v) {
        // The reply input goes from a single line to at most three.
        activity.replyInput.setSingleLine(false);
        activity.replyInput.setMaxLines(3);
    }
}
