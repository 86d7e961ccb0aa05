/*
 * Reads the comment input from the activity's comment bar and passes it to the Tencent or Sina
 * helper chosen by shareChannel, together with the activity's story, share URL and flag.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.widget.EditText;
import com.dorsarix.album.R;

/**
 * Comment bar buttons: send the edited text to Tencent (5) or Sina (6) Weibo, or close the bar.
 */
class ShareClickListener2 implements View.OnClickListener {
	final RecordsMovieActivity activity;

	ShareClickListener2(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_send:
			String text = ((EditText) activity.commentBar.findViewById(R.id.comment_input)).getText().toString();
			// Steps back one from currentIndex except at 0. For example, currentIndex 3 shares
			// item 2, and both 0 and 1 share item 0.
			int index = activity.currentIndex == 0 ? activity.currentIndex : activity.currentIndex - 1;
			// A shareChannel other than 5 or 6 sends nothing.
			if (activity.shareChannel == 5) {
				activity.tencentShare.share(activity.story, text, activity.shareUrl, 3, index, null, activity.shareFlag, null);
			} else if (activity.shareChannel == 6) {
				activity.sinaShare.share(activity.story, text, activity.shareUrl, index, activity.shareFlag,
						activity.weiboRequestListener);
			}
			break;

		case R.id.top_bar_home:
			activity.hideCommentBar();
			break;

		default:
			break;
		}
	}
}
