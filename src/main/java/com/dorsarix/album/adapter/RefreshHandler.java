/*
 * Calls notifyDataSetChanged on its DownloadAdapter for every message, whatever it holds, so any
 * message sent to it redraws the list.
 */
package com.dorsarix.album.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final DownloadAdapter adapter;
	
	RefreshHandler(DownloadAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		adapter.notifyDataSetChanged();
	}
	
}
