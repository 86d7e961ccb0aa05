/*
 * Logout button handler that first asks PublishQueue whether uploads are running. If so it shows a
 * one-button notice and stops; otherwise it shows a yes/no confirmation whose yes path,
 * HomeLogoutConfirmListener, carries out the logout.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.view.View;

import com.dorsarix.album.task.PublishQueue;
import com.dorsarix.album.util.AndroidUtils;

class HomeLogoutClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeLogoutClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        // logging out is refused while uploads are still pending
        if (PublishQueue.getInstance().isRunning()) {
            DialogInterface.OnClickListener listener = new HomeLogoutBlockedDismissListener(this);
            AndroidUtils.showConfirmDialog(this.activity, null, "后台有未完成的上传任务，请等待完成后再退出登录", "确定", listener, null, null, false);
            return;
        }
        // Both dialog listeners hold this listener so they can reach the activity through it.
        DialogInterface.OnClickListener yesListener = new HomeLogoutConfirmListener(this);
        DialogInterface.OnClickListener noListener = new HomeLogoutCancelListener(this);
        AndroidUtils.showConfirmDialog(this.activity, null, "确定要退出登录？", "确定", yesListener, "取消", noListener, false);
    }
}
