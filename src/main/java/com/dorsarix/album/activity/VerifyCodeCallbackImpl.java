/*
 * Result of sending a verification code. Success starts the resend countdown and shows the target
 * mobile number; failure stops the countdown and re-enables the resend button.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.task.SendIcodeCallback;

/**
 * 发送验证码回调。
 */
class VerifyCodeCallbackImpl implements SendIcodeCallback {

    final VerifyIcodeActivity activity;

    VerifyCodeCallbackImpl(final VerifyIcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFailed() {
        activity.sendButton.setEnabled(true);
        activity.sendButton.setText("重新发送");
        activity.sendButton.setEnabled(true);
        // -1 matches the state CountdownRunnable leaves when it ends.
        activity.countdown = -1;
        activity.handler.removeCallbacks(activity.countdownTask);
    }

    @Override
    public void onActionSucceeded(String message) {
        activity.handler.post(activity.countdownTask);
        activity.codeHint.setText("我们已发送验证码到手机号"+activity.mobile);
    }
}
