/*
 * Timer tick for a ZoomImageView in MovieActivity. Once the view's scale reaches volumeStart, it
 * cancels the timer and posts the view to displayHandler. On every tick it also posts the view to
 * timeoutHandler.
 */
package com.dorsarix.album.activity;

import android.os.Message;

import java.util.TimerTask;

class ScaleTimerTask extends TimerTask {
	private final ZoomImageView imageView;
	final MovieActivity activity;

	ScaleTimerTask(MovieActivity act, ZoomImageView view) {
		this.activity = act;
		this.imageView = view;
	}

	public void run() {
		float[] values = new float[9];
		imageView.getZoomMatrix().getValues(values);

		if (imageView.scale >= activity.volumeStart) {
			activity.timer.cancel();

			Message msg = new Message();
			msg.obj = imageView;
			activity.displayHandler.sendMessage(msg);
		}

		Message msg = new Message();
		msg.obj = imageView;
		activity.timeoutHandler.sendMessage(msg);
	}
}
