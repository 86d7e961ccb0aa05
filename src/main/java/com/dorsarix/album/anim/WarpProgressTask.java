/*
 * Worker loop that raises the warp progress in steps, asking the handler to redraw after each step
 * and to release at the end.
 */
package com.dorsarix.album.anim;

import android.os.Handler;

/**
 * PolyWarpAnimation Progress RunnableAction
 */
class WarpProgressTask implements Runnable {
    final WarpStarter starter;
    private final Handler handler;

    WarpProgressTask(WarpStarter starter, Handler handler) {
        this.starter = starter;
        this.handler = handler;
    }

    public void run() {
        // Progress is not reset here. From the initial 0, thirteen steps of 0.08 at 20 ms
        // intervals carry it to about 1.04, and then one release message is sent.
        while (starter.owner.progress < 1) {
            starter.owner.progress += 0.08;
            handler.sendEmptyMessage(101);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        /** 动画结束, 释放Layout, 和界面使用的Bitmap */
        handler.sendEmptyMessage(102);
    }
}
