/*
 * Toggles playback start for a PlayerBtnView. Each click first stops any playback in
 * VoiceMemoManager and then flips stopped.
 */
package com.dorsarix.album.widget;

import android.view.View;

import com.dorsarix.album.cache2.AsyncMediaLoader;
import com.dorsarix.album.cache2.VoiceMemoManager;

class PlayerPlayClickListener implements View.OnClickListener {
    final PlayerBtnView view;
    PlayerPlayClickListener(PlayerBtnView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        VoiceMemoManager.getInstance().stopPlayback();
        // When stopped was false, it becomes true, the timer starts, the listener gets onPause and
        // then onStart, and the view registers with AsyncMediaLoader. Otherwise the timer stops
        // and that registration is removed.
        if (!view.stopped) {
            view.stopped = true;
            view.startTimer();
            view.progressListener.onPause();
            view.progressListener.onStart();
            AsyncMediaLoader.getInstance().addListener(view.key, view.url, view, v);
        } else {
            view.stopped = false;
            view.stopTimer();
            AsyncMediaLoader.getInstance().removeListener(view.key, view.url, view);
        }
    }
}
