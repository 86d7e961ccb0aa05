// Stand-in for the Tencent QQ Open SDK (com.tencent.connect.share.QQShare): shareToQQ records the
// request and answers as QQ does after the user sends it to a friend.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQShare {
	public QQShare(Context context, QQToken token) {
	}

	/**
	 * Answers success at once; the SDK hands the share to QQ.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Tencent.record("qq", params);
		Tencent.answer(listener, Tencent.okResponse());
	}
}
