/*
 * Whichever button it is attached to, it starts RegisterActivity with the appear-scale and
 * disappear-scale animations and then dismisses the dialog; no result is expected back.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorsarix.album.R;

class HomeRegisterDialogListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeRegisterDialogListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface d, int i) {
        Intent intent = new Intent();
        intent.setClass(this.activity, RegisterActivity.class);
        this.activity.startActivityWithTransition(intent, R.anim.transition_appear_scale, R.anim.transition_disappear_scale);
        d.dismiss();
    }
}
