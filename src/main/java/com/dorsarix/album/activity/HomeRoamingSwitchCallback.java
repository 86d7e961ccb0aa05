/*
 * Completion callback for HomeRoamingSwitchListener's setting task; on success the returned value
 * becomes the user's upload config and the user is stored on the application, and on failure
 * nothing changes.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.SettingCallback;

class HomeRoamingSwitchCallback implements SettingCallback {
    final HomeRoamingSwitchListener listener;

    HomeRoamingSwitchCallback(HomeRoamingSwitchListener homeRoamingSwitchListener) {
        this.listener = homeRoamingSwitchListener;
    }

    @Override
    public void onSettingChanged(boolean success, int value, int extra) {
        if (success) {
            this.listener.activity.currentUser.setUploadConfig(value);
            WuliApplication.getInstance().setUser(this.listener.activity.currentUser);
        }
    }
}
