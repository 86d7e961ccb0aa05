/*
 * Switches the player between two display states by message code. Code 1 shows the progress bar
 * and hides the container. Code 2 hides the progress bar and shows the container. Any other code
 * does nothing.
 */
package com.dorsarix.album.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayerViewHandler extends Handler {
    final PlayerBtnView view;

    PlayerViewHandler(PlayerBtnView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Visibility is set only when isShown disagrees with the wanted state. isShown also
            // takes ancestor visibility into account.
            if (!view.progressBar.isShown()) {
                view.progressBar.setVisibility(View.VISIBLE);
            }
            if (view.container.isShown()) {
                view.container.setVisibility(View.GONE);
            }
        } else if (msg.what == 2) {
            if (view.progressBar.isShown()) {
                view.progressBar.setVisibility(View.GONE);
            }
            if (!view.container.isShown()) {
                view.container.setVisibility(View.VISIBLE);
            }
        }
    }
}
