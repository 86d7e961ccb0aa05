/*
 * Click handler that opens RecoveryDataActivity for a result under request code 113, a literal
 * here rather than one of HomeActivity's named request constants, using the appear-right and
 * disappear-left transitions.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.view.View;

import com.dorsarix.album.R;

class HomeRecoveryClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeRecoveryClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, RecoveryDataActivity.class);
        this.activity.startActivityForResultWithTransition(intent, 113, R.anim.transition_appear_right, R.anim.transition_disappear_left);
    }
}
