/*
 * Timer task that slides a RESideMenuLayout toward a target left margin. It moves in steps of one
 * thirtieth of the starting distance, updates openRatio and sends the layout params to the view's
 * handler on each tick.
 */
package com.dorsarix.album.widget;

import android.os.Message;
import android.view.ViewGroup;

import java.util.TimerTask;

class SideMenuCloseTask extends TimerTask {
    final RESideMenuLayout view;

    private final int targetMargin;

    float stepSize;

    SideMenuCloseTask(RESideMenuLayout view, int finalMR, int currentMR) {
        this.view = view;
        this.targetMargin = finalMR;
        // For example, going from 0 to -600 gives steps of -20.
        this.stepSize = ((float) (finalMR - currentMR)) / ((float) 30);
    }

    @Override
    public void run() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Each step is rounded down to a whole pixel, so small fractional steps still advance.
        lp.leftMargin = (int) Math.floor(((float) lp.leftMargin) + stepSize);
        // A step that passes the target is clamped back to it.
        if (lp.leftMargin <= this.targetMargin) {
            lp.leftMargin = this.targetMargin;
        }
        view.openRatio = ((float) Math.abs(lp.leftMargin)) / view.menuWidth;
        Message msg = view.handler.obtainMessage();
        msg.obj = lp;
        msg.sendToTarget();
        // The task cancels itself and clears animTask only when the margin equals minus the view's
        // width.
        if (lp.leftMargin == -view.getWidth()) {
            cancel();
            view.animTask = null;
        }
    }
}
