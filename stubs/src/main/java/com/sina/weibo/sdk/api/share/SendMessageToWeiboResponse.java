// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse): read
// from the extras of the Weibo app's answer intent.
package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

public class SendMessageToWeiboResponse extends BaseResponse {
	public SendMessageToWeiboResponse(Bundle extras) {
		errCode = extras.getInt("_weibo_resp_errcode");
		errMsg = extras.getString("_weibo_resp_errstr");
		transaction = extras.getString("_weibo_transaction");
	}
}
