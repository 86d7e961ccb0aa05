/*
 * Relays Tencent SDK callbacks to a QqUiHandler as message 0 for complete, 1 for error and 2 for
 * cancel, with the response or error in msg.obj. After disableCallbacks is called, every callback
 * returns early and posts nothing.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqUiListener implements IUiListener {

	private static final int MSG_COMPLETE = 0;
	private static final int MSG_ERROR = 1;
	private static final int MSG_CANCEL = 2;

	/**
	 * QqUiHandler reads this for the error dialog and the cancel toast; setContext replaces it for
	 * later messages.
	 */
	Context context;

	private String tag;

	/**
	 * Created in the constructor with no Looper given, so messages run on the thread that built
	 * the listener, and that thread must have a Looper.
	 */
	private Handler handler;

	private boolean cancelled;

	final HelpActivity activity;

	public QqUiListener(HelpActivity helpActivity, Context context) {
		super();
		this.activity = helpActivity;
		this.handler = new QqUiHandler(this);
		this.context = context;
	}

	public QqUiListener(HelpActivity helpActivity, Context context, String tag) {
		super();
		this.activity = helpActivity;
		this.handler = new QqUiHandler(this);
		this.context = context;
		this.tag = tag;
	}

	// Stops any further callbacks from being delivered to the handler.
	public void disableCallbacks() {
		cancelled = true;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onCancel() {
		if (cancelled) {
			return;
		}
		// obtainMessage returns a pooled Message already targeted at this handler.
		Message msg = handler.obtainMessage();
		msg.what = MSG_CANCEL;
		handler.sendMessage(msg);
	}

	@Override
	public void onComplete(Object response) {
		if (cancelled) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = MSG_COMPLETE;
		msg.obj = response;
		handler.sendMessage(msg);

	}

	@Override
	public void onError(UiError e) {
		if (cancelled) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = MSG_ERROR;
		msg.obj = e;
		handler.sendMessage(msg);
	}
}
