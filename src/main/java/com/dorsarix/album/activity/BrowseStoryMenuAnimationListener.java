/*
 * Reacts to the end of animations in BrowseStoryActivity, acting only on slideOutAnimation. It
 * hides the comment panel and, when the application reports isFlyme, rebuilds the options menu.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.animation.Animation;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.MediaItem;

class BrowseStoryMenuAnimationListener implements Animation.AnimationListener {
	final BrowseStoryActivity activity;

	BrowseStoryMenuAnimationListener(BrowseStoryActivity activity) {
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
		if (animation == activity.slideOutAnimation) {
			activity.commentPanel.setVisibility(View.GONE);

			if (WuliApplication.getInstance().isFlyme()) {
				// 刷新标题上菜单项的显示内容
				activity.optionsMenu.clear();
				
				Album owner = WuliApplication.getInstance().getCurrentUser();
				MediaItem page = activity.user.getCurrentBaby();
				// The viewer menu is chosen when this is not the last page and either the story
				// belongs to the current user or the user is verified and is the baby's mother or
				// father; otherwise the owner menu is chosen.
				boolean iscurrent = (!activity.adapter.isLastPage()
						&& (activity.story.getUserId() == owner
								.getUserId() || (WuliApplication.getInstance()
						.isUserVerified() && (page.getMotherId() == owner
						.getUserId() || page.getFatherId() == owner
						.getUserId()))));

				if (iscurrent)
					activity.getMenuInflater().inflate(
							R.menu.menu_album_viewer_noshare, activity.optionsMenu);
				else
					activity.getMenuInflater().inflate(
							R.menu.menu_album_viewer_owner_noshare, activity.optionsMenu);

			}
		}
	}
}
