/*
 * Reports an analytics event through MobclickAgent, using the text of msg.obj as the event id.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

class UmengEventHandler extends Handler {

	final HomeActivity activity;
	
	UmengEventHandler(HomeActivity homeActivity) {
		super();
		this.activity = homeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// UMENG上报
		String key = msg.obj.toString();
		int lable = msg.arg1;
		// A positive arg1 is sent as the extra int value; 0 or a negative value sends the event
		// alone.
		if (lable > 0) {
			MobclickAgent.onEvent(activity, key, lable);
		} else {
			MobclickAgent.onEvent(activity, key);
		}
	}
	
}
