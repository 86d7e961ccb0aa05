/*
 * Handles a share response by first dismissing the manager's progress dialog. On ret 0 it records
 * the QQ or Qzone event, shows a toast and finishes the activity. When ret is 100030 and reAuth
 * was requested, it runs ReAuthTask on the UI thread to re-authorize with the stored scope. Any
 * other ret only dismisses the dialog and flushes the log.
 */
package com.dorsarix.album.m.a;

import android.app.Activity;

import com.dorsarix.album.activity.WuliActivity;
import com.dorsarix.album.util.AndroidUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ReAuthShareListener extends AsyncCallbackTask {
	final ShareApi qqManager;
	String scope = "all";
	private Boolean reAuth = false;
    Activity activity;

	public ReAuthShareListener(ShareApi pManager, String scope,
			boolean reAuth, Activity activity) {
		super(activity);
		this.qqManager = pManager;
		this.scope = scope;
		this.reAuth = reAuth;
		this.activity = activity;
	}

	/**
	 * Only completion is overridden here, so errors and cancels still go through the inherited
	 * handler posting.
	 */
	@Override
	public void onComplete(Object obj) {
		try {
			qqManager.progressDialog.dismiss();
			JSONObject response = (JSONObject) obj;
			int ret = response.getInt("ret");
			if (ret == 0) {
				if (qqManager.shareType == ShareApi.TYPE_QQ) {
					WuliActivity.currentActivity.recordEvent("shareToQQ");
				} else if (qqManager.shareType == ShareApi.TYPE_QZONE) {
					WuliActivity.currentActivity.recordEvent("shareToQZone");
				}
				AndroidUtils.showToast(activity, "分享成功");
				activity.finish();
			} else if (ret == 100030 && reAuth) {
				ReAuthTask task = new ReAuthTask(this);
				activity.runOnUiThread(task);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ErrorLogger.log(this.activity,
					"onComplete() JSONException: " + obj.toString());
		}
		ErrorLogger.flush();
	}

}
