/*
 * Skip button handler that logs a skipHistory analytics event through MobclickAgent, then leaves
 * as the back key would by calling onBackPressed.
 */
package com.dorsarix.album.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class PlayHistorySkipClickListener implements View.OnClickListener
{

	final PlayHistoryActivity activity;

	PlayHistorySkipClickListener(PlayHistoryActivity a)
	{
		super();
		activity = a;
	}

	public void onClick(View v)
	{
		MobclickAgent.onEvent(activity, "skipHistory");
		activity.onBackPressed();
	}
}
