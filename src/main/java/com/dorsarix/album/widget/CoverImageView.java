/*
 * Cover variant of AsyncImageView whose loads always show the placeholder first. File sources go
 * through ImageLoader with the orientation parameters; other sources go through CoverLoadThread. A
 * finished bitmap is shown directly or handed to CoverBitmapTask for animated display.
 */
package com.dorsarix.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.util.LogUtil2;

public class CoverImageView extends AsyncImageView{

	public CoverImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Clears loading first in both paths, so draw may request again if the task fails to show
	 * anything.
	 */
	protected void loadCoverBitmap(Bitmap bitmap, boolean showAnimation){
		loading = false;
		if (showAnimation) {
			CoverBitmapTask coverBitmapTask = new CoverBitmapTask(this, null, null, imageUrl, bitmap);
			coverBitmapTask.execute();
		}else {
			showBitmap(bitmap);
			this.bitmap = bitmap;
		}
	}
	
	/**
	 * Loads only on the first call after a clear, and only when no bitmap is held, even a recycled
	 * one.
	 */
	@Override
	public synchronized void reload() {
		if (!requested) {
			requested = true;
			if (bitmap == null) {
				requestLoad();
			}
		}
	}
	
	@Override
	protected void requestLoad() {
		if (cacheGroup == null || imageUrl == null) {
			loading = false;
		}else {
			showPlaceholder();
			if (!imageUrl.equals("")) {
				loading = true;
				LogUtil2.warn(TAG, "start get image:"+imageUrl);
				if (sourceType == SOURCE_FILE) {
					ImageLoader.getInstance().loadImage(cacheGroup, imageUrl, "/imageCache/", loadCallback, orientationListener);
				}else {
					CoverLoadThread coverLoadThread = new CoverLoadThread(this, imageUrl, cacheGroup, requested);
					coverLoadThread.start();
				}
			}
		}
	}
}
