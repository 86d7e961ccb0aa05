/*
 * Starts sharing from BrowseStoryActivity's menu buttons. It checks that the current user owns or
 * shares the story's baby, then maps the clicked button to a privacyLevel. On the last page it
 * runs ShareTask to pick an image first, and on other pages it applies the change at once. Without
 * permission it shows a confirm dialog.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.task.ShareTask;
import com.dorsarix.album.util.AndroidUtils;

class BrowseStoryShareListener implements View.OnClickListener {
	final BrowseStoryActivity activity;

	BrowseStoryShareListener(BrowseStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareUrl = null;

		MediaItem page = activity.user.findBaby(activity.story.getBabyId());
		// A story whose baby is not found counts as having no permission.
		if (page != null && (page.isOwner() || page.isShared())) {
			// These button ids map to the same levels 1 to 6 that BrowseStoryActionListener
			// dispatches on; an unmatched id keeps the previous level.
			switch (v.getId()) {
			case R.id.buttonRotate:
				activity.privacyLevel = 6;
				break;

			case R.id.imageCancel:
				activity.privacyLevel = 4;
				break;

			case R.id.buttonReload:
				activity.privacyLevel = 3;
				break;

			case R.id.buttonFilter:
				activity.privacyLevel = 5;
				break;

			case R.id.editTags:
				activity.privacyLevel = 2;
				break;

			case R.id.buttonEditMoreItem:
				activity.privacyLevel = 1;
				break;
			}

			activity.adapter.getCurrentPage();
			if (activity.adapter.isLastPage()) {
				ShareTask task = new ShareTask(activity, activity.story,
						activity.privacyLevel, null, new BrowseStoryShareCallback(this));
				task.execute();
			} else {
				activity.applyChanges();
			}
		} else {
			BrowseStoryNoPermissionListener handler = new BrowseStoryNoPermissionListener(this);
			AndroidUtils.showConfirmDialog(
					activity,
					null,
					"您没有权限去分享故事", "确定", handler, null, null, false);
		}
	}
}
