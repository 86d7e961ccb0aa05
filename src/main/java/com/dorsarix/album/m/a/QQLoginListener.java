/*
 * Handles the login that share() starts when there is no valid session. A successful login's JSON
 * is parsed into a token and saved, and the share is retried with the arguments ShareApi recorded
 * on its last share() call, passing a null listener. Cancel and error only write to ErrorLogger.
 */
package com.dorsarix.album.m.a;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQLoginListener implements IUiListener {
	final ShareApi manager;

	QQLoginListener(ShareApi pManager) {
		super();
		this.manager = pManager;
	}

	protected void onLoginResult(JSONObject jsonobj) {
		OAuthToken pToken = OAuthToken.parse(jsonobj.toString());
		QQTokenStore.storeToken(this.manager.activity, pToken);
		this.manager.share(this.manager.info, this.manager.summary,
				this.manager.title, this.manager.shareType,
				this.manager.imageIndex, this.manager.title2,
				this.manager.useCover, null);
	}

	@Override
	public void onCancel() {
		ErrorLogger.flush();
	}

	@Override
	public void onComplete(Object obj) {
		JSONObject jsonobj = (JSONObject) obj;
		onLoginResult(jsonobj);
	}

	@Override
	public void onError(UiError uierror) {
		ErrorLogger.log(this.manager.activity, "onError: " + uierror.errorDetail);
		ErrorLogger.flush();
	}
}
