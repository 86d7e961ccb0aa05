/*
 * Runnable that asks the activity's flip view to redraw its current page through refreshPage.
 */
package com.dorsarix.album.activity;

class PlayStoryDisplayRunnable implements Runnable
{

	final PlayStoryActivity activity;

	PlayStoryDisplayRunnable(PlayStoryActivity a)
	{
		super();
		activity = a;
	}

	public void run()
	{
		activity.flipView.refreshPage();
	}
}
