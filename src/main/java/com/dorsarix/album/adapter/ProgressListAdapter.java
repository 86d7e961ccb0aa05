/*
 * Drives a drop list of ListItem rows of two kinds: text rows with an icon and a label that is
 * highlighted when selected, and a progress row with a bar. getItemViewType returns each item's
 * type, so the list hands back recycled views only for rows of the same kind, and ViewHolder4
 * caches each row's child views in its tag. updateProgress makes the first row a progress row,
 * inserting one when needed, and stores the value. Nothing here calls notifyDataSetChanged, so
 * callers must refresh the list after changes.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsarix.album.R;

import java.util.List;

public class ProgressListAdapter extends BaseAdapter{
	
	/**
	 * The types are returned directly as view type indices, which must stay below TYPE_COUNT; 1
	 * and 2 fit under 3, and any new type must too.
	 */
	public static int TYPE_PROGRESS = 1;
	public static int TYPE_TEXT = 2;
	public static int TYPE_COUNT = 3;
	
	private List items;	
	private LayoutInflater inflater;
	private int selectedIndex = -1;
	private int headerIndex;
	private String name;
	
	public ProgressListAdapter(Context ctx,List list){
		this.items = list;
		this.inflater = LayoutInflater.from(ctx);
		
	}
	
	public void setSelectedIndex(int index){
		// One is subtracted from the index, so setSelectedIndex(1) highlights position 0.
		this.selectedIndex = index-1;
	}
	
	public void updateProgress(String name,int progress){
		// The list must hold at least one item, or get(0) throws, and must accept add.
		ListItem listItem = (ListItem) this.items.get(0);
		if(listItem.type != TYPE_PROGRESS){
			listItem = new ListItem();
			listItem.setType(TYPE_PROGRESS);
			// Inserting shifts every text row down by one while selectedIndex stays unchanged.
			this.items.add(0,listItem);
		}
		
		listItem.progress = progress;

	}
	
	public void setItems(List list){
		this.items = list;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.items.get(pos);
	}

	@Override
	public long getItemId(int pos) {		
		return pos;
	}

	@Override
	public int getItemViewType(int position) {
		return ((ListItem) this.items.get(position)).type;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		
		int type;
		
		ListItem listItem = (ListItem)this.items.get(pos);
		ViewHolder4 holder;
		View currentView;
		type = getItemViewType(pos);
		
		if(view==null){
			
			holder = new ViewHolder4(this);
			// This first layout is only kept for a type that is neither progress nor text; both
			// known types inflate again below.
			currentView = inflater.inflate(R.layout.drop_list_item, null);
			if(type == TYPE_PROGRESS){
				currentView = inflater.inflate(R.layout.download_progress, null);
                holder.progressBar = (ProgressBar)currentView.findViewById(R.id.song_download_progress);
			}else if(type == TYPE_TEXT){
				currentView = inflater.inflate(R.layout.drop_list_item, null);
                
			}
			
			// The icon is set for every row type further down, so the progress layout also needs a
			// view with the drop_list_item_icon id.
			holder.label = (TextView)currentView.findViewById(R.id.label);
			holder.icon = (ImageView)currentView.findViewById(R.id.drop_list_item_icon);
			
			currentView.setTag(holder);
		}else{
			holder = (ViewHolder4)view.getTag();
			currentView = view;
		}
		
		if(type == TYPE_TEXT){
			// Position is compared with the stored index, so the default -1 highlights nothing.
			if(this.selectedIndex == pos){
				holder.label.setTextColor(0xFFFFC000);
			}else{
				holder.label.setTextColor(Color.WHITE);
			}
			holder.label.setText(listItem.label);
		}else{
			// progressBar is filled in only when a progress layout was inflated, so this branch
			// depends on the type having chosen that layout.
			holder.progressBar.setProgress(listItem.progress);
		}
		
		holder.icon.setImageResource(listItem.iconRes);
		
		return currentView;
	}
	
	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

}
