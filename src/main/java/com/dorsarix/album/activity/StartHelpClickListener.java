/*
 * Click handler that opens HelpActivity and finishes StartActivity, so going back from help does
 * not return to the start screen.
 */
package com.dorsarix.album.activity;

import android.content.Intent;
import android.view.View;

//to start help activity
class StartHelpClickListener implements View.OnClickListener {

	final StartActivity activity;
	StartHelpClickListener(StartActivity activity){
		this.activity = activity;
	}
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, HelpActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
