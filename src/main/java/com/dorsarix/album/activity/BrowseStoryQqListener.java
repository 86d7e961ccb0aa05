/*
 * Tencent login callbacks for BrowseStoryActivity: completion saves the returned JSON token and
 * shows the comment panel, cancel finishes the share helper, and errors go to its handleError.
 */
package com.dorsarix.album.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class BrowseStoryQqListener implements IUiListener {
	final BrowseStoryActivity activity;

	BrowseStoryQqListener(BrowseStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.tencentShare.finish();
	}

	@Override
	public void onComplete(Object response) {
		// The response is cast to JSONObject, so a response of any other type throws.
		activity.tencentShare.saveToken((JSONObject) response);
		activity.showCommentPanel();
	}

	@Override
	public void onError(UiError error) {
		activity.tencentShare.handleError(error);
	}
}
