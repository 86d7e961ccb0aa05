// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). No WeChat app: sendReq
// records the request and answers the way WeChat does once the user has sent it, by opening the
// app's <package>.wxapi.WXEntryActivity with the answer, which handleIntent then reads.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	/** What the app asked WeChat to send, oldest first. */
	public static final List<BaseReq> SENT = new ArrayList<BaseReq>();

	private static final String EXTRA_TYPE = "_wxapi_command_type";
	private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			// Always returns true and never opens WeChat: the answer intent goes straight to the
			// app's own WXEntryActivity with ERR_OK, whereas the SDK hands the request to WeChat,
			// whose answer can be a cancel.
			public boolean sendReq(BaseReq req) {
				synchronized (SENT) {
					SENT.add(req);
				}
				Intent answer = new Intent();
				answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				answer.putExtra(EXTRA_TYPE, req instanceof SendAuth.Req ? 1 : 2);
				answer.putExtra(EXTRA_ERRCODE, BaseResp.ERR_OK);
				answer.putExtra(EXTRA_TRANSACTION, req.transaction);
				if (req instanceof SendAuth.Req) {
					answer.putExtra(EXTRA_CODE, "STANDIN" + Long.toHexString(System.currentTimeMillis()));
				}
				context.startActivity(answer);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
					return false;
				}
				BaseResp resp;
				if (intent.getIntExtra(EXTRA_TYPE, 0) == 1) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra(EXTRA_CODE);
					resp = auth;
				} else {
					resp = new SendMessageToWX.Resp();
				}
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ERR_OK);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
