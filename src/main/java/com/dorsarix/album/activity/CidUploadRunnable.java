/*
 * Sends a push client id to the server for the current user through WuliApi.prepareDelete, and
 * saves the id in ConfigPrefs only when the reply type is "0".
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.request.WuliApi;

class CidUploadRunnable implements Runnable {

	final GexinSdkMsgReceiver service;

	private final String cid;

	CidUploadRunnable(GexinSdkMsgReceiver gexinSdkMsgReceiver, String cid) {
		super();
		this.service = gexinSdkMsgReceiver;
		this.cid = cid;
	}

	@Override
	public void run() {
		// Any Throwable, such as a null current user or a failed request, is caught and ignored,
		// so the id is simply not saved.
		try {
			Album user = WuliApplication.getInstance().getCurrentUser();
			if (WuliApi.getInstance()
					.prepareDelete(user.getUserId(), cid, null).getType().equals("0")) {
				ConfigPrefs.getInstance().setGetuiClientId(cid);
			}
		} catch (Throwable e) {
		}
	}

}
