/*
 * Close button handler for the story player that simply finishes the activity.
 */
package com.dorsarix.album.activity;

import android.view.View;

class PlayStoryCloseClickListener implements View.OnClickListener
{
	final PlayStoryActivity activity;

	PlayStoryCloseClickListener(PlayStoryActivity a)
	{
		super();
		activity = a;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
