/*
 * Completion callback passed to VoiceMemoManager.play by PlayStoryLoadListener; it takes no action
 * when the voice track finishes.
 */
package com.dorsarix.album.activity;

import android.media.MediaPlayer;

class PlayStoryCompletionListener implements MediaPlayer.OnCompletionListener
{
	final PlayStoryLoadListener outer;

	PlayStoryCompletionListener(PlayStoryLoadListener p)
	{
		super();
		outer = p;
	}

	public void onCompletion(MediaPlayer mediaplayer)
	{
	}
}
