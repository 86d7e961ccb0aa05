/*
 * Posted by CoverLoadThread through the view's handler, so the decoded bitmap is applied on the
 * handler's thread.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;

class BitmapSetRunnable implements Runnable {
	final CoverLoadThread owner;
    private final Bitmap bitmap;
    
	BitmapSetRunnable (CoverLoadThread owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
    }
    
	@Override
	public void run() {
		owner.view.applyBitmap(bitmap, false, false);
	}

}
