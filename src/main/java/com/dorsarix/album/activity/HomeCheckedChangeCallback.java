/*
 * Completion callback for HomeCheckedChangeListener's setting task: only when success is reported
 * does it write the returned value into the user's share config and push the user back to the
 * application.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.SettingCallback;

class HomeCheckedChangeCallback implements SettingCallback {
    final HomeCheckedChangeListener listener;

    HomeCheckedChangeCallback(HomeCheckedChangeListener homeCheckedChangeListener) {
        this.listener = homeCheckedChangeListener;
    }

    @Override
    public void onSettingChanged(boolean success, int value, int extra) {
        if (success) {
            this.listener.activity.currentUser.setShareConfig(value);
            WuliApplication.getInstance().setUser(this.listener.activity.currentUser);
        }
    }
}
