/*
 * Completion callback for HomeWifiSwitchListener's setting task: only on success does it store the
 * returned value as the user's upload push config and hand the updated user to the application.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.task.SettingCallback;

class HomeWifiSwitchCallback implements SettingCallback {
    final HomeWifiSwitchListener listener;

    HomeWifiSwitchCallback(HomeWifiSwitchListener homeWifiSwitchListener) {
        this.listener = homeWifiSwitchListener;
    }

    @Override
    public void onSettingChanged(boolean success, int value, int extra) {
        if (success) {
            this.listener.activity.currentUser.setUploadPushConfig(value);
            WuliApplication.getInstance().setUser(this.listener.activity.currentUser);
        }
    }
}
