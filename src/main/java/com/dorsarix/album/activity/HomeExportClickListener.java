/*
 * Click handler that opens ExportActivity through the activity's transition helper with the
 * appear-right and disappear-left animations, as a plain start with no result expected back.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.view.View;

import com.dorsarix.album.R;

class HomeExportClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeExportClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, ExportActivity.class);
        this.activity.startActivityWithTransition(intent, R.anim.transition_appear_right, R.anim.transition_disappear_left);
    }
}
