/*
 * Main-thread handler that DownloadTask notifies on failure. It ignores the message contents and
 * shows a dialog offering a retry through RetryUpdateListener or a cancel that only dismisses.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class UpdateErrorHandler extends Handler {

    final UpdateManager updateManager;
    UpdateErrorHandler(final UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Uses WuliActivity.currentActivity, so a live activity must be current when the failure
        // arrives.
        AlertDialog.Builder eb = new AlertDialog.Builder(WuliActivity.currentActivity);
        eb.setTitle("版本更新失败");
        eb.setMessage("网络不给力，再试下呗");
        eb.setPositiveButton("确定", new RetryUpdateListener(this));
        eb.setNegativeButton("取消", new DismissErrorListener(this));
        AlertDialog d = eb.create();
        d.show();
    }
}
