package com.dorsarix.album.activity;

import android.content.Context;

import com.dorsarix.album.m.a.AsyncCallbackTask;

/**
 * QQ share callback whose result goes to the activity's QQ share helper.
 */
class HomeDataLoadTask extends AsyncCallbackTask {
    final HomeActivity activity;

    HomeDataLoadTask(HomeActivity homeActivity, Context context, String str) {
        super(context, str);
        this.activity = homeActivity;
    }

    @Override
    public void onComplete(Object obj) {
        this.activity.tencentShare.handleComplete(obj);
        // The main panel is redrawn only while it is shown; a hidden panel keeps stale content
        // until refreshed elsewhere.
        if (this.activity.mainPanel.isShown()) {
            this.activity.refreshMainPanel();
        }
    }
}
