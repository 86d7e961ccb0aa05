/*
 * Polls the playback position, reports it as a percent of duration, shows it as text and reposts
 * progressRunnable after 100 ms.
 */
package com.dorsarix.album.widget;

import com.dorsarix.album.cache2.VoiceMemoManager;

class PlayerProgressTask implements Runnable {
    final PlayerBtnView view;
    PlayerProgressTask(PlayerBtnView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            view.position = VoiceMemoManager.getInstance().getPosition();

            // This is integer percent: for example, position 30 of duration 120 gives 25. A zero
            // duration throws here, the catch prints it, and no repost happens.
            int percent = view.position * 100 / view.duration;
            view.progressListener.onProgress(percent);
            view.durationText.setText(String.valueOf(view.position));
            view.mainHandler.postDelayed(view.progressRunnable, 100);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
