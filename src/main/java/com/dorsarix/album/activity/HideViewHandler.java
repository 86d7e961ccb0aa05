/*
 * Handler that hides the View carried in msg.obj by setting it GONE; every message it receives
 * must carry a View as obj, or the cast fails.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 在动画结束后隐藏View
 */
class HideViewHandler extends Handler {

    final AddTagsActivity activity;

    HideViewHandler(final AddTagsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        //msg.obj就是Animation的View
        View v = (View)msg.obj;
        v.setVisibility(View.GONE);
    }
}
