/*
 * Forwards the three IUiListener outcomes to the activity's tencentShare: cancel ends it, an error
 * goes to handleError, and success saves the response.
 */
package com.dorsarix.album.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import org.json.JSONObject;

/**
 * QQ login before a Tencent Weibo share: on success the token is kept and the comment bar opens.
 */
class QqShareListener implements IUiListener {
	final RecordsMovieActivity activity;

	QqShareListener(RecordsMovieActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.tencentShare.finish();
	}

	@Override
	public void onComplete(Object response) {
		// The response is cast to JSONObject, and the comment bar opens only after the token has
		// been saved.
		activity.tencentShare.saveToken((JSONObject) response);
		activity.showCommentBar();
	}

	@Override
	public void onError(UiError error) {
		activity.tencentShare.handleError(error);
	}
}
