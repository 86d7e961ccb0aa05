/*
 * Result handler for the invite ActionTask that HomeInviteClickListener starts when the user has
 * no owned baby. Success closes the invite view and returns to the settings view; failure shows an
 * alert with the server's message, or a fixed text when that message is empty, and keeps the
 * invite view in place.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.dorsarix.album.task.ActionCallback;

class HomeInviteCallback implements ActionCallback {
    final HomeInviteClickListener listener;

    HomeInviteCallback(HomeInviteClickListener homeInviteClickListener) {
        this.listener = homeInviteClickListener;
    }

    @Override
    public void onSuccess() {
        // Same teardown as the return button; the field is cleared so that the next invite view
        // registers a receiver again.
        this.listener.activity.contentContainer.removeViewAt(0);
        this.listener.activity.contentContainer.addView(this.listener.activity.settingView);
        this.listener.activity.hideSoftInputFromWindow(this.listener.activity.phoneInput);
        this.listener.activity.unregisterReceiver(this.listener.activity.inviteReceiver);
        this.listener.activity.inviteReceiver = null;
    }

    @Override
    public void onFailure(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.listener.activity);
        // Null and empty messages both take the fixed text.
        if (TextUtils.isEmpty(str)) {
            builder.setMessage("对方也未填写宝宝信息，请填写宝宝信息后，再来邀请对方吧");
        } else {
            builder.setMessage(str);
        }
        builder.setPositiveButton("确定", new HomeInviteAlertDismissListener(this));
        builder.create().show();
    }
}
