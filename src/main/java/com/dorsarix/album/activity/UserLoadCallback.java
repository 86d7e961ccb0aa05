/*
 * Posts a LoadUserTask result table to the home activity's resultHandler as the message object;
 * HomeDataCallback.onParentBound uses this, and BabyLoadCallback does the same for
 * onParentMissing.
 */
package com.dorsarix.album.activity;

import android.os.Message;

import com.dorsarix.album.task.HashtableCallback2;

import java.util.Hashtable;

class UserLoadCallback implements HashtableCallback2 {
	UserLoadCallback( HomeDataCallback dataCallback ) {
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
