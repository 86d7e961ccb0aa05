// Stand-in for the Tencent QQ Open SDK (com.tencent.tauth.IUiListener): the callback the SDK answers.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
