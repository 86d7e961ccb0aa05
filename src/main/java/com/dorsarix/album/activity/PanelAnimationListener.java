/*
 * Ends side-menu animations for HomeSlideListener by comparing the finished animation, by
 * identity, with the activity's menu hide and show animations. The hide animation makes menuPanel
 * GONE before onPanelHidden runs, and the show animation makes it VISIBLE before onPanelShown
 * runs. Any other animation changes nothing.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
	
	final HomeSlideListener parent;
	
	PanelAnimationListener(HomeSlideListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == parent.activity.menuHideAnimation) {
			parent.activity.menuPanel.setVisibility(View.GONE);
			parent.activity.onPanelHidden();
		} else if (animation == parent.activity.menuShowAnimation) {
			parent.activity.menuPanel.setVisibility(View.VISIBLE);
			parent.activity.onPanelShown();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
