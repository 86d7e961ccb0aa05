/*
 * Calls the activity's onCameraChangeFinish with null for every message, whatever its contents, so
 * a refresh can be scheduled through this handler.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

class LocationRefreshHandler extends Handler {
	final SelectLocationActivity activity;

	LocationRefreshHandler(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.onCameraChangeFinish(null);
	}
}
