/*
 * Runs one Qzone share on a background thread through the manager's Tencent instance, reporting to
 * the manager's shared listener.
 */
package com.dorsarix.album.m.a;

import android.os.Bundle;

class ShareToQzoneTask implements Runnable {
	final ShareApi manager;
	private final Bundle bundle;

	ShareToQzoneTask(ShareApi pManager, Bundle bundle) {
		super();
		this.manager = pManager;
		this.bundle = bundle;
	}

	public void run() {
		manager.tencent.shareToQzone(manager.activity, bundle,
				manager.listener);
	}
}
