/*
 * On click, removes the PlayerBtnView from AsyncMediaLoader for its key and url, then sends
 * message 2 to uiHandler.
 */
package com.dorsarix.album.widget;

import android.view.View;

import com.dorsarix.album.cache2.AsyncMediaLoader;

class PlayerStopClickListener implements View.OnClickListener {
    final PlayerBtnView view;
    PlayerStopClickListener(PlayerBtnView view) {
        this.view = view;
    }

    @Override
    public void onClick(View arg0) {
        AsyncMediaLoader.getInstance().removeListener(view.key, view.url, view);
        view.uiHandler.sendEmptyMessage(2);
    }
}
