/*
 * Worker loop that advances the skew progress and tells the handler when to redraw and when to
 * release.
 */
package com.dorsarix.album.anim;

import android.os.Handler;

/**
 * SkewAnimation Progress RunnableAction
 */
class SkewProgressTask implements Runnable {
    final SkewStarter starter;
    private final Handler handler;

    SkewProgressTask(SkewStarter starter, Handler handler) {
        this.starter = starter;
        this.handler = handler;
    }

    public void run() {
        starter.owner.progress = 0;
        // Steps are 0.08 every 20 ms. Twelve steps reach about 0.96 and the thirteenth, about
        // 1.04, ends the loop, so 13 redraw messages and then one release message follow within
        // about 260 ms.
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
