/*
 * Handles the WeChat auth response for HelpActivity. Only a zero errCode continues, passing
 * resp.code to WxTokenTask, whose user info goes to a new WxUserInfoCallback; any other code does
 * nothing.
 */
package com.dorsarix.album.activity;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.dorsarix.album.share.manager.WechatShareListener;
import com.dorsarix.album.task.WxTokenTask;

class WxAuthRespListener implements WechatShareListener {
	final HelpActivity activity;

	WxAuthRespListener(HelpActivity helpActivity) {
		super();
		this.activity = helpActivity;
	}

	@Override
	public void onAuthResp(SendAuth.Resp resp) {
		if (resp.errCode == 0) {
			WxTokenTask wxTokenTask = new WxTokenTask(activity,
					resp.code, new WxUserInfoCallback(this));
			wxTokenTask.execute();
		}
	}
}
