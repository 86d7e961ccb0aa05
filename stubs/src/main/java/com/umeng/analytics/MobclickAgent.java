/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent, which no registry serves. It sends nothing:
 * page and event calls are only written to the log, so the app's own code runs unchanged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String event) {
		Log.d(TAG, "event " + event);
	}

	public static void onEvent(Context context, String event, int count) {
		Log.d(TAG, "event " + event + " x" + count);
	}

	public static void onEvent(Context context, String event, Map<String, String> values) {
		Log.d(TAG, "event " + event + " " + values);
	}

	public static void onPageStart(String page) {
		Log.d(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "page end " + page);
	}

	/**
	 * Empty here; Umeng's SDK times sessions in these.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
