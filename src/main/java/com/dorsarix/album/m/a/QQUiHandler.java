/*
 * Handles the callbacks relayed by AsyncCallbackTask, on the looper of the thread that created it,
 * and logs each one. It logs the JSON result on complete, the error message and detail on error,
 * and a note on cancel. Complete and error flush the log, but cancel does not.
 */
package com.dorsarix.album.m.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQUiHandler extends Handler {
	final AsyncCallbackTask owner;

	QQUiHandler(AsyncCallbackTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			JSONObject jsonobj = (JSONObject) message.obj;
			ErrorLogger.log(owner.context, jsonobj.toString(), "onComplete");
			ErrorLogger.flush();
			break;

		case 1:
			UiError obj = (UiError) message.obj;
			ErrorLogger.log(owner.context, "errorMsg:" + obj.errorMessage
					+ "errorDetail:" + obj.errorDetail, "onError");
			ErrorLogger.flush();
			break;
		case 2:
			ErrorLogger.log((Activity) owner.context, "onCancel");
			break;

		}
	}
}
