package com.dorsarix.album.activity;

import android.content.Context;

import com.dorsarix.album.async.callback.AsyncCallbackTask;

/**
 * Background load whose result goes to the activity's result handler.
 */
class HomeDataLoadTask extends AsyncCallbackTask {
    final HomeActivity activity;

    HomeDataLoadTask(HomeActivity homeActivity, Context context, String str) {
        super(context, str);
        this.activity = homeActivity;
    }

    @Override
    public void onComplete(Object obj) {
        this.activity.resultHandler.handleResult(obj);
        // The main panel is redrawn only while it is shown; a hidden panel keeps stale content
        // until refreshed elsewhere.
        if (this.activity.mainPanel.isShown()) {
            this.activity.refreshMainPanel();
        }
    }
}
