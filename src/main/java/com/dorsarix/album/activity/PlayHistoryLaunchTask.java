/*
 * Delayed task that opens HomeActivity from the history activity and then finishes the history
 * activity, reaching it through the listener's handler chain.
 */
package com.dorsarix.album.activity;

import android.content.Intent;

class PlayHistoryLaunchTask implements Runnable
{

	final PlayHistoryFadeListener listener;

	PlayHistoryLaunchTask(PlayHistoryFadeListener l)
	{
		super();
		listener = l;
	}

	public void run()
	{
		Intent intent = new Intent();
		intent.setClass(listener.handler.activity, (com.dorsarix.album.activity.HomeActivity.class));
		listener.handler.activity.startActivity(intent);
		listener.handler.activity.finish();
	}
}
