/*
 * Resend countdown step: it shows the count on the button, decrements it and reposts itself every
 * second.
 */
package com.dorsarix.album.activity;

/**
 * 验证码重新发送的倒计时。
 */
class CountdownRunnable implements Runnable {

    final VerifyIcodeActivity activity;

    CountdownRunnable(final VerifyIcodeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            activity.sendButton.setText("重新发送"+(activity.countdown--));
            // Example: countdown 1 shows 1 and reposts. The next run decrements it to -1, so the
            // label resets and the button is re-enabled without another repost.
            if (activity.countdown < 0) {
                activity.sendButton.setText("重新发送");
                activity.sendButton.setEnabled(true);
                activity.handler.removeCallbacks(activity.countdownTask);
            } else {
                activity.handler.postDelayed(activity.countdownTask, 1000);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
