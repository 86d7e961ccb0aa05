/*
 * Switches between pausing and resuming playback, using the view's buffering flag.
 */
package com.dorsarix.album.widget;

import android.view.View;

import com.dorsarix.album.cache2.VoiceMemoManager;

class PlayerToggleClickListener implements View.OnClickListener {
    final PlayerBtnView view;
    PlayerToggleClickListener(PlayerBtnView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Pausing stops the timer, removes progressRunnable from the main handler and pauses
        // VoiceMemoManager.
        if (view.buffering) {
            view.buffering = false;
            view.stopTimer();
            view.mainHandler.removeCallbacks(view.progressRunnable);
            VoiceMemoManager.getInstance().pause();
        } else {
            view.buffering = true;
            view.startTimer();
            view.mainHandler.post(view.progressRunnable);
            // When resume returns false, playback starts again from currentUrl at position × 1000;
            // for example, position 12 becomes 12000.
            if (!VoiceMemoManager.getInstance().resume()) {
                VoiceMemoManager.getInstance().play(view.currentUrl, view.position * 1000, view, view);
            }
        }
    }
}
