/*
 * Runnable that starts voice loading by calling the activity's loadVoice when run.
 */
package com.dorsarix.album.activity;

class PlayStoryInitRunnable implements Runnable
{

	final PlayStoryActivity activity;

	PlayStoryInitRunnable(PlayStoryActivity a)
	{
		super();
		activity = a;
	}

	public void run()
	{
		activity.loadVoice();
	}
}
