/*
 * Applies the layout params carried in each message to the RESideMenuLayout, then passes the
 * view's openRatio to sideMenuListener.onClose.
 */
package com.dorsarix.album.widget;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

class SideMenuHandler extends Handler {
    final RESideMenuLayout view;

    SideMenuHandler(RESideMenuLayout view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) msg.obj;
        view.setLayoutParams(lp);
        view.sideMenuListener.onClose(view.openRatio);
    }
}
