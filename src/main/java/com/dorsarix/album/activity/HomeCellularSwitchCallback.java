/*
 * Completion callback for the cellular switch's setting task: on success it copies the returned
 * value into the current user's reply push config and stores that user on the application; on
 * failure nothing changes.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.SettingCallback;

class HomeCellularSwitchCallback implements SettingCallback {
    final HomeCellularSwitchListener listener;

    HomeCellularSwitchCallback(HomeCellularSwitchListener homeCellularSwitchListener) {
        this.listener = homeCellularSwitchListener;
    }

    @Override
    public void onSettingChanged(boolean success, int value, int extra) {
        if (success) {
            this.listener.activity.currentUser.setReplyPushConfig(value);
            WuliApplication.getInstance().setUser(this.listener.activity.currentUser);
        }
    }
}
