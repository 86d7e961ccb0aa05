/*
 * OK button of the success dialog after a modify task. It reports RESULT_OK and finishes the
 * VerifyIcodeActivity reached through the verify callback chain.
 */
package com.dorsarix.album.activity;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnModifiedListener implements DialogInterface.OnClickListener {

    final PasswordResetCallbackImpl callback;

    FinishOnModifiedListener(final PasswordResetCallbackImpl callback) {
        this.callback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.verifyCallback.activity.setResult(Activity.RESULT_OK);
        callback.verifyCallback.activity.finish();
    }
}
