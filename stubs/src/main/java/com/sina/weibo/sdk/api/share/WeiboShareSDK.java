// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK). The Weibo app is
// present only when package com.sina.weibo is installed; sendRequest records the request and
// answers as the Weibo app does once the user has posted: an intent with the result extras sent
// back to the calling app (ACTION_SDK_REQ_ACTIVITY).
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
	/** What the app asked the Weibo app to post, oldest first. */
	public static final List<SendMultiMessageToWeiboRequest> SENT = new ArrayList<SendMultiMessageToWeiboRequest>();

	public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
		return new IWeiboShareAPI() {
			public boolean registerApp() {
				return isWeiboAppSupportAPI();
			}

			public boolean isWeiboAppSupportAPI() {
				try {
					context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			// Always answers success at once without the Weibo app; the SDK hands the request to
			// the Weibo app, whose answer can be cancel or failure.
			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				synchronized (SENT) {
					SENT.add(request);
				}
				Intent answer = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
				answer.setPackage(context.getPackageName());
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				answer.putExtra("_weibo_appPackage", "com.sina.weibo");
				answer.putExtra("_weibo_transaction", request.transaction);
				answer.putExtra("_weibo_resp_errcode", 0);
				context.startActivity(answer);
				return true;
			}
		};
	}
}
