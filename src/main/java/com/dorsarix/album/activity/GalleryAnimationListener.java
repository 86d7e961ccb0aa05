/*
 * Hides the menu panel when GalleryActivity's hide animation ends; other animations ending, and
 * all start or repeat events, are ignored.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;

class GalleryAnimationListener implements Animation.AnimationListener {
	final GalleryActivity activity;
	
	GalleryAnimationListener(GalleryActivity activity) {
		this.activity = activity;
	}
	
	public void onAnimationStart(Animation arg0) {
		
	}
	
	public void onAnimationRepeat(Animation arg0) {
		
	}
	
	public void onAnimationEnd(Animation arg0) {
		if(arg0 == activity.hideAnimation) {
			activity.menuPanel.setVisibility(View.GONE);
			// When the application reports isFlyme, the options menu is cleared and inflated again
			// from R.menu.gallery.
			if(WuliApplication.getInstance().isFlyme()){
				activity.optionsMenu.clear();
				activity.getMenuInflater().inflate(R.menu.gallery, activity.optionsMenu);
			}
		}
	}
}
