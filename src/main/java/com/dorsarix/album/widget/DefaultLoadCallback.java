/*
 * LoadCallback for an AsyncImageView that runs the view's work on the main thread. A callback
 * arriving on another thread, detected by comparing thread ids with MAIN_THREAD_ID, is wrapped in
 * a runnable and posted to the view's handler. A started load launches a CoverBitmapTask that
 * decodes path_32 with filepath as its key, and a finished load goes to the view's onBitmapLoaded.
 * Failures and cancellations do nothing.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;

import com.dorsarix.album.image.LoadCallback;

class DefaultLoadCallback implements LoadCallback {
	final AsyncImageView view;
	
	
	DefaultLoadCallback (AsyncImageView view) {
		this.view = view;
	}
	
	@Override
	public void onBitmapLoaded(String url, String path_32,
			Bitmap bitmap, Object tag, boolean fromCache) {
		if ( Thread.currentThread().getId() ==  AsyncImageView.MAIN_THREAD_ID ) {
        	  
	        view.onBitmapLoaded(url, path_32, bitmap, tag, fromCache);
	        
	      } else {
	        view.handler.post( new BitmapDeliverRunnable(this, url, path_32, bitmap, tag, fromCache));
	      }
	}

	@Override
	public void onLoadFailed(String url, String path_32, Object tag) {
		
	}

	@Override
	public void onLoadStarted(String url, String filepath, String path_32, Object tag) {
		if ( Thread.currentThread().getId() ==  AsyncImageView.MAIN_THREAD_ID ) {
			   
			CoverBitmapTask task = new CoverBitmapTask(view, null, path_32, filepath, null);
      	  	task.execute(new Void[0]);
      	  
		} else {
	        view.handler.post(new AsyncLoadRunnable(this, path_32, filepath));
	    }
	}

	@Override
	public void onLoadCancelled(String url, String path_32, Object tag) {
 
	}

}
