/*
 * Acts only when the share panel's hide animation ends: the panel becomes GONE and then
 * onPanelHidden runs, so the panel leaves the layout only after animating out. Other animations,
 * and the start and repeat events, are ignored.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	
	final HomeActivity activity;
	

	HideAnimationListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == activity.sharePanelHideAnimation) {
			activity.sharePanel.setVisibility(View.GONE);
			activity.onPanelHidden();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
