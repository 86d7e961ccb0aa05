/*
 * Result of checking the entered code. A failure shows the server message as a toast; a success
 * either opens the password reset screen or runs a modify task, depending on the activity's
 * optype.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorsarix.album.R;
import com.dorsarix.album.task.ModifyTask;
import com.dorsarix.album.task.VerifyCallback;
import com.dorsarix.album.util.AndroidUtils;

/**
 * 输入验证码回调。
 */
class VerifyResultCallbackImpl implements VerifyCallback {

    final VerifyIcodeActivity activity;

    VerifyResultCallbackImpl(final VerifyIcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        // optype 1 goes to ResetPwdActivity with the mobile number and request code 100. Any other
        // value runs ModifyTask, whose completion shows the success dialog.
        if (activity.optype == 1) {
            Intent it = new Intent();
            it.setClass(activity, ResetPwdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("mobile", activity.mobile);
            it.putExtras(bundle);
            activity.startActivityForResultWithTransition(it, 100,
                    R.anim.activity_in_right, R.anim.activity_out_left);
        } else {
            new ModifyTask(activity, activity.mobile, new PasswordResetCallbackImpl(this)).execute(new Void[0]);
        }
    }

    @Override
    public void onFailure(String message) {
        AndroidUtils.showToast(activity, message);
    }
}
