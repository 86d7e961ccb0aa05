/*
 * When the attached animation ends, sets the activity's mask view to GONE so it neither shows nor
 * takes layout space; start and repeat events are ignored.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener3 implements Animation.AnimationListener {
	final SelectPublishedPhotoActivity activity;
	
	HideAnimationListener3(
			SelectPublishedPhotoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAnimationEnd(Animation ani) {
		activity.maskView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {}

	@Override
	public void onAnimationStart(Animation arg0) {}
}
