/*
 * Ignores every broadcast except action 10002; a missing action extra reads as 0. The "clientid"
 * string is sent on a new thread so onReceive, which runs on the main thread, returns at once.
 */
package com.dorsarix.album.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push SDK's broadcast. When it carries the client id (action 10002, "clientid"),
 * the id is sent to the server on a background thread by CidUploadRunnable.
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {
	static final int GET_CLIENTID = 10002;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("action", 0) == GET_CLIENTID) {
			new Thread(new CidUploadRunnable(this, intent.getStringExtra("clientid"))).start();
		}
	}
}
