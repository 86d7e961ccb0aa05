/*
 * Image load callback for the story player whose only action is recycling a loaded bitmap; cancel,
 * failure and start events are ignored.
 */
package com.dorsarix.album.activity;

import android.graphics.Bitmap;

import com.dorsarix.album.image.LoadCallback;

class PlayStoryImageLoadListener implements LoadCallback
{
	final PlayStoryActivity activity;
	PlayStoryImageLoadListener(PlayStoryActivity a)
	{
		super();
		activity = a;
	}

	public void onBitmapLoaded(String uri, String path, Bitmap bitmap, Object hook, boolean fromMemory)
	{
		 // Once recycled, the bitmap's pixels are freed, so it cannot be drawn or reused
		 // afterwards.
		 bitmap.recycle();
	}

	public void onLoadCancelled(String s, String s1, Object obj)
	{
	}

	public void onLoadFailed(String s, String s1, Object obj)
	{
	}

	public void onLoadStarted(String s, String s1, String s2, Object obj)
	{
	}
}
