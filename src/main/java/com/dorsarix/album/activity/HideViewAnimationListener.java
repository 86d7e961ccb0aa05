/*
 * Sets its view to GONE once one of the gallery's three hide animations ends.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {

	private View view;
	final GalleryActivity activity;

	public HideViewAnimationListener(GalleryActivity galleryActivity, View view) {
		super();
		this.activity = galleryActivity;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Show animations leave visibility alone; ToggleAnimationListener makes the bars visible
		// before starting them, so only hide animations need to change visibility here.
		if (animation == activity.hideToolbarAnim || animation == activity.hideBottomAnim
				|| animation == activity.hideOverlayAnim) {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
