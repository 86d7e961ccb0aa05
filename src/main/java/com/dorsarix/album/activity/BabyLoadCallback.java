/*
 * Forwards a user-load result table to the home activity's resultHandler as the message object, so
 * the table is processed on that handler's thread and not inside the callback.
 */
package com.dorsarix.album.activity;

import android.os.Message;

import com.dorsarix.album.task.HashtableCallback2;

import java.util.Hashtable;

class BabyLoadCallback implements HashtableCallback2 {
	BabyLoadCallback( HomeDataCallback dataCallback ) {
		owner = dataCallback;
	}

	final HomeDataCallback owner;

	@Override
	public void onResult(Hashtable result) {
		Message message = owner.activity.resultHandler.obtainMessage();
		message.obj = result;
		message.sendToTarget();
	}
}
