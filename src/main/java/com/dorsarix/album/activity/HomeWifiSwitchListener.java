/*
 * Sends each switch change as setting kind 2, with the new state as 1 or 0 in the second value
 * slot and -1 in the other three.
 */
package com.dorsarix.album.activity;

import android.widget.CompoundButton;

import com.dorsarix.album.task.SettingTask;

class HomeWifiSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeWifiSwitchListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        new SettingTask(this.activity, 2, -1, isChecked ? 1 : 0, -1, -1, new HomeWifiSwitchCallback(this)).execute(new Void[0]);
    }
}
