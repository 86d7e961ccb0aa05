package com.dorsarix.album.activity;

import android.widget.CompoundButton;

import com.dorsarix.album.task.SettingTask;

class HomeRoamingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeRoamingSwitchListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting kind 4 with the state in the fourth value slot as 1 or 0; -1 marks slots left
        // unchanged.
        new SettingTask(this.activity, 4, -1, -1, -1, isChecked ? 1 : 0, new HomeRoamingSwitchCallback(this)).execute(new Void[0]);
    }
}
