/*
 * The items are just positions 0 to count-1. setCurrentPage only stores the index, so the caller
 * must refresh the list, for example with notifyDataSetChanged, before the dots change.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Page indicator dots for a GridView: one dot per page, the current page's dot drawn with the
 * first drawable, the others with the second.
 */
public class PageAdapter extends BaseAdapter {
	Context context;
	int count;
	/**
	 * Must hold at least two ids: index 0 for the current page's dot and index 1 for the rest.
	 */
	int[] drawables;
	int currentPage;

	public PageAdapter(Context context, int count, int[] drawables) {
		this.context = context;
		this.count = count;
		this.drawables = drawables;
	}

	public void setCurrentPage(int page) {
		currentPage = page;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused only when it is already an ImageView. With count 3 and currentPage
		// 1, positions 0 and 2 get drawables[1] and position 1 gets drawables[0].
		ImageView dot = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		dot.setImageResource(position == currentPage ? drawables[0] : drawables[1]);
		return dot;
	}
}
