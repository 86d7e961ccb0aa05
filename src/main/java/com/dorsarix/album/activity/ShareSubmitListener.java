/*
 * Sends the share from the gallery input panel. The submit button picks the text, then dispatches
 * on shareType, which ShareChannelClickListener sets, to WechatShare, weiboShare or
 * weiboShareHelper; the close button only hides the panel.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.widget.EditText;

import com.dorsarix.album.R;
import com.dorsarix.album.share.manager.WechatShare;
import com.dorsarix.album.m.a.AsyncCallbackTask;

class ShareSubmitListener implements View.OnClickListener {
	final GalleryActivity activity;

	ShareSubmitListener(GalleryActivity galleryActivity) {
		super();
		this.activity = galleryActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_tv:
			String text;
			// The panel's EditText is read only while the panel is shown; otherwise the activity
			// supplies the text.
			if (activity.inputPanel.isShown()) {
				text = ((EditText) activity.inputPanel
						.findViewById(R.id.share_input)).getText()
						.toString();
			} else {
				text = activity.getInputText();
			}
			AsyncCallbackTask task;
			// rotate holds the pager's current item index and is passed to every channel.
			int rotate = activity.viewPager.getCurrentItem();
			switch (activity.shareType) {
			case 1:
				// Types 1 and 2 make the same WechatShare call and differ only in the boolean
				// after the link: true for 1, false for 2.
				WechatShare
						.getInstance(activity)
						.sharePhoto(
								activity.shareTarget,
								"分享"
										+ activity.dataStore.getCurrentBaby().getName()
										+ "的成长故事",
								text,
								activity.shareLink,
								true,
								rotate, false);
				break;
			case 2:
				WechatShare
						.getInstance(activity)
						.sharePhoto(
								activity.shareTarget,
								"分享"
										+ activity.dataStore.getCurrentBaby().getName()
										+ "的成长故事",
								text,
								activity.shareLink,
								false,
								rotate, false);
				break;
			case 3:
				// Types 3 and 4 use the same title and differ only in the channel number, 1 or 2.
				activity.weiboShare
						.share(
								activity.shareTarget,
								text,
								activity.shareLink,
								1,
								rotate,
								"分享"
										+ activity.dataStore.getCurrentBaby().getName()
										+ "的成长故事",
										false, null);
				break;
			case 4:
				activity.weiboShare
						.share(
								activity.shareTarget,
								text,
								activity.shareLink,
								2,
								rotate,
								"分享"
										+ activity.dataStore.getCurrentBaby().getName()
										+ "的成长故事",
										false, null);
				break;
			case 5:
				// Only type 5 passes no title and a ShareTaskCallback tagged "add_t", which hides
				// the panel when done.
				task = new ShareTaskCallback(this, activity, "add_t");
				activity.weiboShare
						.share(
								activity.shareTarget,
								text,
								activity.shareLink,
								3,
								rotate,
								null,
								false, task);
				break;
			case 6:
				// Type 6 reports through activity.shareCallback rather than a task.
				activity.weiboShareHelper.share(
						activity.shareTarget,
						text,
						activity.shareLink,
						rotate,
						false, activity.shareCallback);
				break;
			// Any other type, such as 0, sends nothing.
			default:
				break;
			}
			break;
		case R.id.share_close:
			activity.hideInputPanel();
			break;
		}

	}
}
