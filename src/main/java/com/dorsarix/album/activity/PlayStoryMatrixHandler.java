/*
 * Zoom step handler: for each message carrying a photo view, it shifts that view's matrix by half
 * the image size differences, grows its scale by zoomStep and redraws it.
 */
package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;

class PlayStoryMatrixHandler extends Handler
{

	final PlayStoryActivity activity;

	PlayStoryMatrixHandler(PlayStoryActivity a)
	{
		super();
		activity = a;
	}

	public void handleMessage(Message msg)
	{
		PlayStoryPhotoView photoView = (PlayStoryPhotoView)msg.obj;
		// Worked example: a difference of 40 by 30 shifts the matrix by -20 and -15.
		photoView.getZoomMatrix().postTranslate(-activity.imageDiffWidth / 2, -activity.imageDiffHeight / 2);
		photoView.scale = photoView.scale + activity.zoomStep;
		photoView.invalidate();
	}
}
