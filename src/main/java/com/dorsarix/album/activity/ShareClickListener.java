/*
 * Handles the share panel's cancel and confirm buttons. Cancel only hides the panel. Confirm picks
 * the text to share, then sends shareImage, that text and shareLink through one of the share
 * clients, chosen by shareType.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.widget.EditText;

import com.dorsarix.album.R;
import com.dorsarix.album.share.manager.WechatShare;

//分享确认按钮事件
class ShareClickListener implements View.OnClickListener {
	
	final HomeActivity activity;
	

	ShareClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_cancel_btn:
			activity.hideSharePanel();
			break;
		case R.id.share_ok_btn:
			String content = "";
			// The typed description is used only while the panel is on screen; otherwise the
			// activity's default share text goes out.
			if (activity.sharePanel.isShown()) {
				EditText editText = (EditText) activity.sharePanel.findViewById(R.id.description_text);
				content = editText.getText().toString();
			} else {
				content = activity.getDefaultShareText();
			}
			// Types 1 and 2 differ only in one boolean passed to WechatShare, and 3 and 4 only in
			// the fourth argument, 1 or 2, passed to tencentShare. Type 5 passes 3 there, with no
			// title and a ShareResultCallback, and type 6 goes to sinaWeibo. Any other value sends
			// nothing.
			switch (activity.shareType) {
			case 1:
				WechatShare.getInstance(activity).sharePhoto(activity.shareImage,
						"分享" + activity.user.getCurrentBaby().getName() + "的成长故事", content,
						activity.shareLink, true, 0, true);
				break;
			case 2:
				WechatShare.getInstance(activity).sharePhoto(activity.shareImage,
						"分享" + activity.user.getCurrentBaby().getName() + "的成长故事", content,
						activity.shareLink, false, 0, true);
				break;
			case 3:
				activity.tencentShare.share(activity.shareImage, content, activity.shareLink,
						1, 0, "分享" + activity.user.getCurrentBaby().getName()
								+ "的成长故事", true, null);
				break;
			case 4:
				activity.tencentShare.share(activity.shareImage, content, activity.shareLink,
						2, 0, "分享" + activity.user.getCurrentBaby().getName()
								+ "的成长故事", true, null);
				break;
			case 5:
				activity.tencentShare.share(
						activity.shareImage,
						content,
						activity.shareLink,
						3,
						0,
						null,
						true,
						new ShareResultCallback(this, activity, "add_t"));
				break;
			case 6:
				activity.sinaWeibo.share(activity.shareImage, content, activity.shareLink, 0, true,
						activity.sinaRequestListener);
				break;
			}
			break;
		}
	}
}
