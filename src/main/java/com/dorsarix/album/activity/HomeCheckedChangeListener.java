/*
 * Sends each switch change as setting kind 1, carrying the new state as 1 or 0 in the first value
 * slot and -1 in the other three.
 */
package com.dorsarix.album.activity;

import android.widget.CompoundButton;

import com.dorsarix.album.task.SettingTask;

class HomeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeCheckedChangeListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        new SettingTask(this.activity, 1, isChecked ? 1 : 0, -1, -1, -1, new HomeCheckedChangeCallback(this)).execute(new Void[0]);
    }
}
