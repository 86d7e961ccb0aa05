/*
 * Handler that sets the icon view's image to the resource id carried in each message's what field.
 */
package com.dorsarix.album.widget;

import android.os.Handler;
import android.os.Message;

class PlayerImageHandler extends Handler {
    final PlayerBtnView view;

    PlayerImageHandler(PlayerBtnView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.iconView.setImageResource(msg.what);
    }
}
