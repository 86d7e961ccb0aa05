/*
 * Supplies a fixed seven-entry category grid in which each position pairs an icon from iconIds, a
 * label from labels and a description from a string array resource read at construction. getView
 * fills a category_item view for each position, reusing the recycled view when one is given.
 * onClick reads an Integer position from the clicked view's tag and calls the subclass hook
 * onMoreClicked only for the last position. getView sets no tag or listener, so whoever attaches
 * this listener must tag each view with its position.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;

public abstract class CategoryAdapter extends BaseAdapter implements View.OnClickListener{
	
	private Context context;
	
	private String[] descriptions;

	public CategoryAdapter(Context context){
		this.context = context;
		// Descriptions are indexed by the same position as iconIds, so the resource array needs at
		// least seven entries or getView throws for the later positions.
		descriptions = this.context.getResources().getStringArray(R.array.home_category_desc);
	}
	
	private int[] iconIds = new int[]{
			R.drawable.category_blue,
			R.drawable.category_red,
			R.drawable.category_green,
			R.drawable.category_yellow,
			R.drawable.category_purple,
			R.drawable.category_oragen,
			R.drawable.category_gray
	};
	
	private String[] labels = new String[]{
			"汇聚","故事","整理","欣赏","回味","分享","家人"
	};

	@Override
	public int getCount() {
		// The icon table alone sets the count, so labels and descriptions must be at least as
		// long.
		return iconIds.length;
	}

	@Override
	public Object getItem(int pos) {
		return iconIds[pos];
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {

		if (view == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = li.inflate(R.layout.category_item, null);
		}

		TextView label = (TextView) view.findViewById(R.id.label);
		label.setText(labels[pos]);

		ImageView icon = (ImageView) view.findViewById(R.id.image);
		icon.setImageResource(iconIds[pos]);

		TextView desc = (TextView) view
				.findViewById(R.id.description);
		desc.setText(descriptions[pos]);

		return view;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be an Integer; a view with no tag throws a NullPointerException on
		// unboxing.
		int pos = ((Integer)v.getTag()).intValue();
		// Only index 6, the last entry, triggers the hook; clicks on any other position do
		// nothing.
		if(pos == iconIds.length - 1){
			onMoreClicked();
		}
		
	}
	
	protected abstract void onMoreClicked();

}
