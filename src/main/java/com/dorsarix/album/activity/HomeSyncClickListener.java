package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.WuliApplication;

class HomeSyncClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeSyncClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        // Each click starts a sync with no guard against repeated taps.
        WuliApplication.getInstance().getSyncManager().sync();
    }
}
