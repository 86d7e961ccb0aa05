package com.dorsarix.album.core;

import android.os.Looper;

import com.dorsarix.album.task.ProfileSaver;

/**
 * Worker thread that pushes one user-info string through ProfileSaver on a thread with its own
 * Looper.
 */
class MessageLoopThread extends Thread {
    final AppInitializer initializer;
    private final String userInfo;

    MessageLoopThread(AppInitializer appInitializer, String str) {
        this.initializer = appInitializer;
        this.userInfo = str;
    }

    // The update runs on this thread, which needs its own message loop.
    @Override
    public void run() {
        Looper.prepare();
        new ProfileSaver().updateUserInfo(this.userInfo);
        // Blocks here running the message loop; nothing shown calls quit, so the thread stays
        // alive afterwards.
        Looper.loop();
    }
}
