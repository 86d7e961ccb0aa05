package com.dorsarix.album.activity;

import android.content.Intent;
import android.view.View;

import com.dorsarix.album.R;

class HomeSyncClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeSyncClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        // Opens the sync-with-PC screen, which runs the upload server while it is open; when it
        // closes, Home imports what the PC sent.
        activity.startActivityForResultWithTransition(new Intent(activity, SyncwithPcActivity.class), HomeActivity.REQUEST_SYNC_PC, R.anim.transition_appear_right, R.anim.transition_disappear_left);
    }
}
