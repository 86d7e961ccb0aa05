/*
 * Maps side-menu slide progress to the mask's alpha and to whether the timeline list takes
 * touches.
 */
package com.dorsarix.album.activity;

import android.view.animation.Animation;

import com.dorsarix.album.widget.SideMenuListener;

class HomeSlideListener implements SideMenuListener {

	final HomeActivity activity;

	Animation.AnimationListener listener;

	HomeSlideListener(HomeActivity parent) {
		activity = parent;
		listener = new PanelAnimationListener(this);
	}

	@Override
	public void onSlide(float percent) {
		if (percent < 0.5f) {
			// During a slide the alpha never drops below 0.5 (e.g. 0.2 shows as 0.5), and touches
			// on the timeline stay off while sliding.
			percent = 0.5f;
		}
		activity.timelineListView.setTouchEnabled(false);
		activity.maskView.setAlpha(percent);
	}

	@Override
	public void onOpen(float percent) {
		activity.maskView.setAlpha(percent);
	}

	@Override
	public void onClose(float percent) {
		// Only exactly 1 turns timeline touch back on and only exactly 0 turns it off; values in
		// between leave it as it was.
		if (percent == 1f) {
			activity.timelineListView.setTouchEnabled(true);
		} else if (percent == 0f) {
			activity.timelineListView.setTouchEnabled(false);
		}
		if (percent < 0.5f) {
			percent = 0.5f;
		}
		activity.maskView.setAlpha(percent);
	}
}
