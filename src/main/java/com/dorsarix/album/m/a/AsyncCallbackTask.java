/*
 * Relays Tencent SDK UI callbacks to a QQUiHandler bound to the looper of the thread that built
 * the task, so each result is handled there rather than on the calling thread. Each callback
 * becomes a Message whose what code is 0 for complete, 1 for error and 2 for cancel, with the
 * result or error as obj. Once cancel() has been called, later callbacks are dropped instead of
 * posted.
 */
package com.dorsarix.album.m.a;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class AsyncCallbackTask implements IUiListener {
	private static final int MSG_COMPLETE = 0;
	private static final int MSG_ERROR = 1;
	private static final int MSG_CANCEL = 2;
	/**
	 * Set by cancel() and never cleared, so a cancelled task stays silent for good.
	 */
	private boolean cancelled;
	private Handler handler;
	private String appId;
	Context context;

	public AsyncCallbackTask(Context context) {
		handler = new QQUiHandler(this);
		this.context = context;
	}

	public AsyncCallbackTask(Context context, String appId) {
		handler = new QQUiHandler(this);
		this.context = context;
		this.appId = appId;
	}

	public void cancel() {
		cancelled = true;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	// Callbacks are posted to the handler unless cancelled
	@Override
	public void onCancel() {
		if (!cancelled) {
			Message message = handler.obtainMessage();
			message.what = 2;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onComplete(Object obj) {
		if (!cancelled) {
			Message message = handler.obtainMessage();
			message.what = 0;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onError(UiError obj) {
		if (!cancelled) {
			Message message = handler.obtainMessage();
			message.what = 1;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}
}
