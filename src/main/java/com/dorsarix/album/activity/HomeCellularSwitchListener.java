package com.dorsarix.album.activity;

import android.widget.CompoundButton;

import com.dorsarix.album.task.SettingTask;

class HomeCellularSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeCellularSwitchListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting kind 3 with the state in the third value slot as 1 or 0; -1 marks slots left
        // unchanged.
        new SettingTask(this.activity, 3, -1, -1, isChecked ? 1 : 0, -1, new HomeCellularSwitchCallback(this)).execute(new Void[0]);
    }
}
