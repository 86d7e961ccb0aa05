/*
 * Handles the share-panel buttons of BrowseStoryActivity. The share button takes its text from the
 * comment panel's edit field when that panel is showing, and otherwise from getShareText. It then
 * picks a share channel from the activity's privacyLevel, which BrowseStoryPrivacyListener or
 * BrowseStoryShareListener set earlier. The back button hides the share menu.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.widget.EditText;

import com.dorsarix.album.R;
import com.dorsarix.album.share.manager.WechatShare;

class BrowseStoryActionListener implements View.OnClickListener {
	final BrowseStoryActivity activity;

	BrowseStoryActionListener(BrowseStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnshare:
			String desc;
			if (activity.commentPanel.isShown()) {
				desc = ((EditText) activity.commentPanel.findViewById(R.id.edit)).getText()
						.toString();
			} else {
				desc = activity.getShareText();
			}

			// index is one less than the adapter's current page, so page 3 gives index 2.
			int index = activity.adapter.getCurrentPage() - 1;
			// Levels 1 and 2 go to WechatShare and differ only in the boolean flag, which is true
			// for level 1. Levels 3 and 4 go to tencentShare with 1 or 2 as the fourth argument.
			// Level 5 goes to tencentShare with 3, no title and a BrowseStoryShareTask callback.
			// Level 6 goes to weiboShare, and any other level shares nothing.
			switch (activity.privacyLevel) {
			case 1:
				WechatShare.getInstance(activity).sharePhoto(
						activity.story,
						"分享" + activity.user.getCurrentBaby().getName()
								+ "的成长故事", desc, activity.shareUrl,
						true, index, activity.adapter.isLastPage());
				break;

			case 2:
				WechatShare.getInstance(activity).sharePhoto(
						activity.story,
						"分享" + activity.user.getCurrentBaby().getName()
								+ "的成长故事", desc, activity.shareUrl,
						false, index, activity.adapter.isLastPage());
				break;

			case 3:
				activity.tencentShare.share(activity.story, desc, activity.shareUrl,
						1, index,
						"分享" + activity.user.getCurrentBaby().getName()
								+ "的成长故事", activity.adapter.isLastPage(), null);
				break;

			case 4:
				activity.tencentShare.share(activity.story, desc, activity.shareUrl,
						2, index,
						"分享" + activity.user.getCurrentBaby().getName()
								+ "的成长故事", activity.adapter.isLastPage(), null);
				break;

			case 5:
				activity.tencentShare.share(activity.story, desc, activity.shareUrl,
						3, index,
						null, activity.adapter.isLastPage(),
						new BrowseStoryShareTask(this, activity, "add_t"));
				break;

			case 6:
				activity.weiboShare.share(activity.story, desc,
						activity.shareUrl, index,
						activity.adapter.isLastPage(), activity.weiboRequestListener);
				break;

			default:
				break;
			}
			break;

		case R.id.btn_back:
			activity.hideShareMenu();
			break;

		default:
			break;
		}
	}
}
