/*
 * Carries one load result across threads: DefaultLoadCallback posts it to the view's handler when
 * a bitmap arrives off the main thread, and run passes every captured argument unchanged to the
 * view's onBitmapLoaded.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;

class BitmapDeliverRunnable implements Runnable {
	final DefaultLoadCallback owner;
    private final String url;
    private final String path_32;
    private final Bitmap bitmap;
    private final Object tag;
    private final  boolean fromCache;
    
	BitmapDeliverRunnable (DefaultLoadCallback owner, String url, String path_32, Bitmap bitmap, Object tag, boolean fromCache) {
		this.owner = owner;
		this.url = url;
		this.path_32 = path_32;
		this.bitmap = bitmap;
		this.tag = tag;
		this.fromCache = fromCache;
    }
    
	@Override
	public void run() {
		 owner.view.onBitmapLoaded( url, path_32, bitmap, tag, fromCache);
	}

}
