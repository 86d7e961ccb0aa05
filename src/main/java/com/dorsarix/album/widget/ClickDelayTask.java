/*
 * Scheduled by ImageTouchListener 300 ms after a tap; when the timer fires it sends empty message
 * 0 to the view's handler.
 */
package com.dorsarix.album.widget;

import java.util.TimerTask;

class ClickDelayTask extends TimerTask {

    final TouchImageView view;

    ClickDelayTask(TouchImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.handler.sendEmptyMessage(0);
    }
}
