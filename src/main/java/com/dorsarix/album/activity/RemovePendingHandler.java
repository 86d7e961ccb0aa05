/*
 * msg.obj must be non-null; its string form is the image path removed from pendingItems.
 * refreshPendingItems runs even when the path was not listed.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

class RemovePendingHandler extends Handler {
	
	final HomeActivity activity;
	

	RemovePendingHandler(HomeActivity activity) {
		this.activity = activity;
	}

	// 从待处理列表中移除对应项并刷新
	@Override
	public void handleMessage(Message msg) {
		String imagePath = msg.obj.toString();
		if (activity.pendingItems.contains(imagePath)) {
			activity.pendingItems.remove(imagePath);
		}
		activity.refreshPendingItems();
	}
}
