package com.dorsarix.album.widget;

import android.os.Message;
import android.view.ViewGroup;

import java.util.TimerTask;

class SideMenuOpenTask extends TimerTask {
    final RESideMenuLayout view;
    private final int targetMargin;
    float stepSize;

    SideMenuOpenTask(RESideMenuLayout view, int finalML, int currentML) {
        this.view = view;
        this.targetMargin = finalML;
        // Spreads the move over 30 timer ticks. For 0 to 300, each step is 10 px.
        this.stepSize = ((float) (finalML - currentML)) / ((float) 30);
    }

    @Override
    public void run() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Each step is rounded up to a whole pixel, so small fractional steps still advance, and the
        // target may only be reached through the clamp.
        lp.leftMargin = (int) Math.ceil(((float) lp.leftMargin) + stepSize);
        if (lp.leftMargin >= this.targetMargin) {
            lp.leftMargin = this.targetMargin;
        }
        view.openRatio = ((float) Math.abs(lp.leftMargin)) / view.menuWidth;
        Message msg = view.handler.obtainMessage();
        msg.obj = lp;
        msg.sendToTarget();
        // Stops once the target is reached and clears the layout's reference to the task.
        if (lp.leftMargin == this.targetMargin) {
            cancel();
            view.animTask = null;
        }
    }
}
