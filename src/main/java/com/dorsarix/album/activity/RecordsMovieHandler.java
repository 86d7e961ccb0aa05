/*
 * Handler that, on any message, copies the scroll layout's current screen into currentIndex and
 * then rebuilds the activity's views.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

class RecordsMovieHandler extends Handler {

    final RecordsMovieActivity activity;

    RecordsMovieHandler(RecordsMovieActivity a) {
        super();
        activity = a;
    }

    public void handleMessage(Message msg) {
        // Set before rebuildViews, which can then use the new index.
        activity.currentIndex = activity.photoScrollLayout.getCurrentScreen();
        activity.rebuildViews();
    }
}
