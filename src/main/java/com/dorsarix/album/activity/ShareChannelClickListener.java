/*
 * Share-channel button handler for the gallery. Only the owner of the target's baby, or a user of
 * a baby marked as shared, may go on; anyone else gets a confirm dialog that only closes.
 */
package com.dorsarix.album.activity;

import android.content.DialogInterface;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.model.MediaItem;
import com.dorsarix.album.util.AndroidUtils;

class ShareChannelClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	ShareChannelClickListener(GalleryActivity galleryActivity) {
		super();
		this.activity = galleryActivity;
	}

	@Override
	public void onClick(View v) {
		// The previous link is cleared before each new channel choice.
		activity.shareLink = null;
		MediaItem item = activity.dataStore.findBaby(activity.shareTarget
				.getBabyId());
		// findBaby returning null would throw here.
		if (item.isOwner() || item.isShared()) {
			// Each button id sets shareType to a value from 1 to 6, which ShareSubmitListener
			// reads later; an unlisted id keeps the old value, but the panel still opens.
			switch (v.getId()) {
			case R.id.share_wx_friend:
				activity.shareType = 1;
				break;
			case R.id.share_wx_timeline:
				activity.shareType = 2;
				break;
			case R.id.share_sina:
				activity.shareType = 3;
				break;
			case R.id.share_qq_weibo:
				activity.shareType = 4;
				break;
			case R.id.share_weibo_traffic:
				activity.shareType = 5;
				break;
			case R.id.share_more:
				activity.shareType = 6;
				break;
			}
			activity.showSharePanel();
		} else {
			DialogInterface.OnClickListener confirmListener = new CancelPermissionDialogListener(
					this);
			AndroidUtils.showConfirmDialog(activity, null, "您没有权限去分享故事", "确定",
					confirmListener, null, null, false);
		}
	}

}
