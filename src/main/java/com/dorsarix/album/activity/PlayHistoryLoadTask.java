/*
 * Runnable that carries a title and list captured at construction and hands both to the activity's
 * showHistory when run.
 */
package com.dorsarix.album.activity;

import java.util.List;

class PlayHistoryLoadTask implements Runnable
{

	private final List list;
	private final String title;
	final PlayHistoryActivity activity;

	PlayHistoryLoadTask(PlayHistoryActivity a, String s, List list1)
	{
		super();
		activity = a;
		title = s;
		list = list1;
	}

	public void run()
	{
		activity.showHistory(title, list);
	}
}
