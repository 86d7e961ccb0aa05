/*
 * Any message it receives starts a new LoadPictureDirTask, which reloads PictureDirActivity's
 * directory list; message contents are ignored.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final PictureDirActivity activity;

	RefreshHandler(PictureDirActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		new LoadPictureDirTask(activity).execute();
	}
}
