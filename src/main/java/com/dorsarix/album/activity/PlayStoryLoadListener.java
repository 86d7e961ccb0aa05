/*
 * Voice load listener for the story player. Once the file is loaded it plays it through the
 * VoiceMemoManager singleton; cancel, failure and start events do nothing.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.cache2.LoadListener;
import com.dorsarix.album.cache2.VoiceMemoManager;

class PlayStoryLoadListener implements LoadListener
{

	final PlayStoryActivity activity;

	PlayStoryLoadListener(PlayStoryActivity a)
	{
		super();
		activity = a;
	}

	public void onCancelled(String url, String path, Object hook)
	{
	}

	public void onLoaded(String url, String path, Object hook)
	{
		// Plays the local path, not the url, with two callbacks that each keep a reference back to
		// this listener.
		VoiceMemoManager.getInstance().play(path, 0, new PlayStoryInnerLoadListener(this), new PlayStoryCompletionListener(this));
	}

	public void onFailed(String url, String path, Object hook)
	{
	}

	public void onStart2(String s, String s1, Object obj)
	{
	}
}
