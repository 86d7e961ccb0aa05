/*
 * Playback callback passed to VoiceMemoManager.play; its started and stopped notifications both
 * have empty bodies.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.cache2.PlaybackCallback;

class PlayStoryInnerLoadListener implements PlaybackCallback
{

	final PlayStoryLoadListener outer;

	PlayStoryInnerLoadListener(PlayStoryLoadListener p)
	{
		super();
		outer = p;
	}

	public void onStarted()
	{
	}

	public void onStopped()
	{
	}
}
