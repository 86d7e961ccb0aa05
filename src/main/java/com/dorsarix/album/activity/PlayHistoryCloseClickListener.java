/*
 * Close button handler that finishes the history activity, then replaces its closing transition
 * with the page_in and page_out animations.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.dorsarix.album.R;

class PlayHistoryCloseClickListener implements View.OnClickListener
{

	final PlayHistoryActivity activity;

	PlayHistoryCloseClickListener(PlayHistoryActivity a)
	{
		super();
		activity = a;
	}

	public void onClick(View v)
	{
		activity.finish();
		activity.overridePendingTransition(R.anim.page_in, R.anim.page_out);
	}
}
