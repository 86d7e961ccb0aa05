/*
 * Negative button of the update dialog. For a forced update it kills the process; otherwise it
 * stores latestVersion and the current time, so shouldRemind skips this version for a day.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;

class ExitOrIgnoreListener implements DialogInterface.OnClickListener {

    final UpdateManager updateManager;

    ExitOrIgnoreListener(final UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (updateManager.updateState == UpdateManager.STATE_FORCED_UPDATE) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            updateManager.saveIgnoredVersion();
        }
    }
}
