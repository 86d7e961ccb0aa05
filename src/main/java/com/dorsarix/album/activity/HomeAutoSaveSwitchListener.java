package com.dorsarix.album.activity;

import android.widget.CompoundButton;

import com.dorsarix.album.cache.ConfigPrefs;

class HomeAutoSaveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final HomeActivity activity;

    HomeAutoSaveSwitchListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a ready page the switch still moves, but nothing is stored.
        if (this.activity.currentUser.hasReadyPage()) {
            ConfigPrefs.getInstance().setNewPhotoRemind(isChecked);
        }
    }
}
