/*
 * Player control listener for the story's flip view; its progress, pause, start and stop callbacks
 * all have empty bodies.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.widget.PlayerControlListener;

class PlayStoryFlipListener implements PlayerControlListener
{
	final PlayStoryActivity activity;
	PlayStoryFlipListener(PlayStoryActivity a)
	{
		super();
		activity = a;
	}

	public void onProgress(int i)
	{
 	}

	public void onPause()
	{
	}

	public void onStart()
	{
	}

	public void onStop()
	{
	}
}
