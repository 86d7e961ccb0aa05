/*
 * Timer task that cycles through the first three entries of the view's segments and sends each one
 * as a message code to resetHandler.
 */
package com.dorsarix.album.widget;

import java.util.TimerTask;

class PlayerFrameTask extends TimerTask {
    final PlayerBtnView view;
    int frameIndex;
    PlayerFrameTask(PlayerBtnView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int frame = view.segments[frameIndex++];
        // frameIndex runs 0, 1, 2 and then back to 0.
        if(frameIndex > 2) frameIndex = 0;
        view.resetHandler.sendEmptyMessage(frame);
    }
}
