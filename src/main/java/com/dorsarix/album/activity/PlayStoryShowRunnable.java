/*
 * Runnable that makes the story container visible (0 is VISIBLE), then sends the active view as a
 * message to pageHandler.
 */
package com.dorsarix.album.activity;

import android.os.Message;

class PlayStoryShowRunnable implements Runnable
{

	final PlayStoryActivity activity;

	PlayStoryShowRunnable(PlayStoryActivity a)
	{
		super();
		activity = a;
	}

	public void run()
	{
		activity.container.setVisibility(0);
		Message msg = activity.pageHandler.obtainMessage();
		msg.obj = activity.activeView;
		msg.sendToTarget();
	}
}
