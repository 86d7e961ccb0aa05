/*
 * Callback set by WechatShare.login; onResp passes it only SendAuth answers.
 */
package com.dorsarix.album.share.manager;

import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Receives WeChat's answer to a sign-in request sent through WechatShare.
 */
public interface WechatShareListener {
	void onAuthResp(SendAuth.Resp resp);
}
