/*
 * Shows or hides the gallery's toolbar and bottom bar on each tap; the toolbar's visibility
 * decides the direction for both bars.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.widget.ToggleListener;

class ToggleAnimationListener implements ToggleListener {
	final GalleryActivity activity;

	ToggleAnimationListener(GalleryActivity galleryActivity) {
		super();
		this.activity = galleryActivity;
	}

	@Override
	public void onTap() {
		// Running animations are cleared first, so a quick second tap starts from the current
		// state.
		activity.toolbar.clearAnimation();
		activity.bottomBar.clearAnimation();
		if (activity.toolbar.isShown()) {
			activity.toolbar.startAnimation(activity.hideToolbarAnim);
			activity.bottomBar.startAnimation(activity.hideBottomAnim);
		} else {
			// The bars are made visible before the show animations start, because a gone view
			// would not be seen animating.
			activity.toolbar.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.VISIBLE);

			activity.toolbar.startAnimation(activity.showToolbarAnim);
			activity.bottomBar.startAnimation(activity.showBottomAnim);
		}
	}

}
