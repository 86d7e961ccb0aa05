/*
 * Called when the modify task succeeds. It shows a success dialog on the verify activity whose OK
 * button, through FinishOnModifiedListener, returns RESULT_OK and closes that activity.
 */
package com.dorsarix.album.activity;

import android.app.AlertDialog;

import com.dorsarix.album.task.ModifyCallback;

/**
 * 修改完成回调。
 */
class PasswordResetCallbackImpl implements ModifyCallback {

    final VerifyResultCallbackImpl verifyCallback;

    PasswordResetCallbackImpl(final VerifyResultCallbackImpl callback) {
        this.verifyCallback = callback;
    }

    @Override
    public void onModified() {
        AlertDialog.Builder b = new AlertDialog.Builder(verifyCallback.activity);
        b.setMessage("修改成功");
        b.setPositiveButton("确定", new FinishOnModifiedListener(this));
        b.create().show();
    }
}
