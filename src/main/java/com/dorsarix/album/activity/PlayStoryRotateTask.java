package com.dorsarix.album.activity;

import android.graphics.Matrix;
import android.os.Message;

import java.util.TimerTask;

class PlayStoryRotateTask extends TimerTask
{
	final PlayStoryActivity activity;
	private final PlayStoryPageView item;

	PlayStoryRotateTask(PlayStoryActivity a, PlayStoryPageView b)
	{
		super();
		activity = a;
		item = b;
	}

	/**
	 * Runs on the timer thread, so view changes are only sent as messages to the activity's
	 * handlers.
	 */
	public void run()
	{
		float values[] = new float[9];
		Matrix m = item.photoView.getZoomMatrix();
		m.getValues(values);
		// once the photo has reached the maximum zoom, stop the timer and move on to the next page
		if (item.photoView.scale >= activity.maxZoom)
		{
			activity.timer.cancel();
			Message finishMsg = new Message();
			finishMsg.obj = item;
			activity.pageHandler.sendMessage(finishMsg);
		}
		// The zoom step is still sent on the tick that cancels the timer, so scale can end one
		// step past maxZoom.
		Message nextMsg = new Message();
		nextMsg.obj = item.photoView;
		activity.zoomHandler.sendMessage(nextMsg);
	}
}
