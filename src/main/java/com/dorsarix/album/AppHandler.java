/*
 * Handler held by the application; every message it receives starts the shared PublishQueue,
 * whatever the message holds.
 */
package com.dorsarix.album;

import android.os.Handler;
import android.os.Message;

import com.dorsarix.album.task.PublishQueue;

class AppHandler extends Handler {

    final WuliApplication app;

     AppHandler(WuliApplication a) {
        app = a;
    }
    @Override
    public void handleMessage(Message msg) {
        PublishQueue.getInstance().start();
    }

}
