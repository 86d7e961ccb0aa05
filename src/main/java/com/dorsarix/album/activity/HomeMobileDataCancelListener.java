/*
 * Cancel button of the mobile-data upload confirmation: it closes the dialog and turns the
 * triggering switch back off, which fires that switch's change listener again with false.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.widget.CompoundButton;

class HomeMobileDataCancelListener implements DialogInterface.OnClickListener {
    private final CompoundButton button;
    final HomeUploadSwitchListener listener;

    HomeMobileDataCancelListener(HomeUploadSwitchListener homeUploadSwitchListener, CompoundButton compoundButton) {
        this.listener = homeUploadSwitchListener;
        this.button = compoundButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.button.setChecked(false);
    }
}
