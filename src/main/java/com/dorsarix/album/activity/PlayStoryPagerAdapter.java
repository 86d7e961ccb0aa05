/*
 * Adapter for the story flip view that offers the activity's header view and content view as fixed
 * pages: two pages when showHeader is set, otherwise only content. getView ignores view recycling
 * and returns the activity's shared views.
 */
package com.dorsarix.album.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class PlayStoryPagerAdapter extends BaseAdapter
{

	final PlayStoryActivity activity;
	private final int viewTypeFirst;
	private final int viewTypeSecond;
	private final int viewTypeThird;

	public PlayStoryPagerAdapter(PlayStoryActivity a)
	{
		super();
		activity = a;
		viewTypeFirst = 1;
		viewTypeSecond = 2;
		viewTypeThird = 3;
	}

	public int getCount()
	{
		return !activity.showHeader ? 1 : 2;
	}

	public Object getItem(int i)
	{
		return String.valueOf(i);
	}

	public long getItemId(int position)
	{
		return (long)position;
	}

	public int getItemViewType(int position)
	{
		// Position 0 is the header only when showHeader is set; every other case maps to type 2,
		// the content view.
		return !activity.showHeader || position != 0 ? 2 : viewTypeFirst;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		int viewType = getItemViewType(position);
		if (viewType == viewTypeFirst)
			convertView = activity.headerView;
		else
		if (viewType == viewTypeSecond)
			convertView = activity.contentView;
		// For any other type, the incoming convertView is returned unchanged.
		return convertView;
	}

	public int getViewTypeCount()
	{
		return viewTypeThird;
	}
}
