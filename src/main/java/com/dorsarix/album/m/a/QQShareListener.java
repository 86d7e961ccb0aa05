/*
 * Receives the outcome of QQ and Qzone shares started by ShareApi. On completion it shows a toast
 * and records a share event chosen by the manager's current shareType. Cancel and error are
 * ignored.
 */
package com.dorsarix.album.m.a;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.util.AndroidUtils;

class QQShareListener implements IUiListener {
	final ShareApi manager;

	QQShareListener(ShareApi pManager) {
		super();
		manager = pManager;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object obj) {
		AndroidUtils.showToast(manager.activity, "分享成功");
    	if(manager.shareType == ShareApi.TYPE_QQ){
    		WuliActivity.currentActivity.recordEvent("shareToQQ");
    	}else if(manager.shareType == ShareApi.TYPE_QZONE){
    		WuliActivity.currentActivity.recordEvent("shareToQZone");
    	}
	}

	@Override
	public void onError(UiError uierror) {	
	}
}
