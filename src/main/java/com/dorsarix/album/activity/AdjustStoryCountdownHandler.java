/*
 * Runs the visible countdown on AdjustStoryActivity: each message shows the count and decrements
 * it. Once the count drops below zero, it hides the number, reveals the finish button and calls
 * onCountdownFinished.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorsarix.album.R;

class AdjustStoryCountdownHandler extends Handler {
	final AdjustStoryActivity activity;
	
	AdjustStoryCountdownHandler(AdjustStoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The shown value is the count before this tick. Starting at 3, three messages animate 3,
		// 2 and 1, and the fourth sets 0 but hides the view and ends the countdown.
		activity.countdownView.setText(String.valueOf(activity.countdown--));
		if (activity.countdown >= 0) {
			activity.countdownView.setVisibility(View.VISIBLE);
			activity.countdownView.startAnimation(activity.countdownAnimation);
		} else {						
			activity.countdownView.setVisibility(View.GONE);
			activity.contentView.findViewById(R.id.finish_story_edit).setVisibility(View.VISIBLE);
			activity.onCountdownFinished();
		}
	}
}
