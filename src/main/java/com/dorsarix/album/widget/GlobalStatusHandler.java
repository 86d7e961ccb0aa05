/*
 * Drives a GlobalStatusBar from messages on the handler's thread. A what of 1 starts the fade-out,
 * 2 shows msg.obj's text, resets progress and fades the bar in when hidden, and 3 sets progress
 * from an Integer in obj; other codes are ignored.
 */
package com.dorsarix.album.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GlobalStatusHandler extends Handler {
	final GlobalStatusBar statusBar;

	GlobalStatusHandler(GlobalStatusBar statusBar) {
		this.statusBar = statusBar;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 1) {
			statusBar.contentView.startAnimation(statusBar.fadeOut);
		} else if (msg.what == 2) {
			statusBar.textView.setText(msg.obj.toString());
			statusBar.progressBar.setProgress(0);
			if (!statusBar.isVisible()) {
				statusBar.contentView.clearAnimation();
				statusBar.contentView
						.setVisibility(View.VISIBLE);
				statusBar.contentView
						.startAnimation(statusBar.fadeIn);
			}
		} else if (msg.what == 3) {
			final int progress = (Integer) msg.obj;
			statusBar.progressBar.setProgress(progress);
		}
	};
}
