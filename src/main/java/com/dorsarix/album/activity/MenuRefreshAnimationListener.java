/*
 * Only onAnimationEnd acts: the bar is hidden once its slide has finished, so it stays laid out
 * while it moves.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;
import com.dorsarix.album.WuliApplication;

/**
 * When the comment bar has slid out it is hidden and, on Flyme, the page menu comes back.
 */
class MenuRefreshAnimationListener implements Animation.AnimationListener {
	final RecordsMovieActivity activity;

	MenuRefreshAnimationListener(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.commentBar.setVisibility(View.GONE);

		// optionsMenu is null until the activity has created a menu; on Flyme the kept menu is
		// filled again by calling onCreateOptionsMenu, and on other systems nothing more happens.
		if (WuliApplication.getInstance().isFlyme() && (activity.optionsMenu != null)) {
			activity.onCreateOptionsMenu(activity.optionsMenu);
		}
	}
}
