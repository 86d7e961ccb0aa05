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
        // Without an owned baby the switch still moves, but nothing is stored.
        if (this.activity.currentUser.hasOwnedBaby()) {
            ConfigPrefs.getInstance().setNewPhotoRemind(isChecked);
        }
    }
}
