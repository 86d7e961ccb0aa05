/*
 * Confirm button of the mobile-data upload dialog: after closing it, it has the activity enable
 * mobile upload and asks the application to refresh its activity state.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

import com.dorsarix.album.WuliApplication;

class HomeMobileDataConfirmListener implements DialogInterface.OnClickListener {
    final HomeUploadSwitchListener listener;

    HomeMobileDataConfirmListener(HomeUploadSwitchListener homeUploadSwitchListener) {
        this.listener = homeUploadSwitchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.listener.activity.enableMobileUpload();
        WuliApplication.getInstance().refreshActivityState();
    }
}
