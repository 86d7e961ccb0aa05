/*
 * Tencent tauth callback for the gallery share: completion saves the returned JSON as a token and
 * opens the share editor, cancel finishes weiboShare, and errors go to its handleError.
 */
package com.dorsarix.album.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class GalleryQQListener implements IUiListener {
	
	final GalleryActivity activity;
	
	GalleryQQListener(GalleryActivity activity) {
		super();
		this.activity = activity;
	}

	public void onCancel() {
		activity.weiboShare.finish();
	}

	public void onComplete(Object response) {
		activity.weiboShare.saveToken((JSONObject) response);
		activity.showShareEditor();
	}

	public void onError(UiError err) {
		activity.weiboShare.handleError(err);
	}
}
