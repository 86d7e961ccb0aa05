/*
 * Runs one QQ share on a background thread through the manager's QQShare and shared listener.
 * share() creates qqShare before starting this task.
 */
package com.dorsarix.album.m.a;

import android.os.Bundle;

class ShareToQQTask implements Runnable {
	final ShareApi manager;
	private final Bundle bundle;

	ShareToQQTask(ShareApi pManager, Bundle bundle) {
		super();
		this.manager = pManager;
		this.bundle = bundle;
	}

	public void run() {
		manager.qqShare.shareToQQ(manager.activity, bundle, manager.listener);
	}
}
