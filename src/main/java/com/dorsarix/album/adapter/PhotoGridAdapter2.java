/*
 * Shows PhotoItem2 entries in a grid, each cell loading the item's image URL into an
 * AsyncImageView and showing the file name and view count. A newly inflated cell is configured
 * once: cache group from imageRule, lazy loading, a square size of one fifth of the display width
 * and a rect preset. Recycled cells keep that setup and are only rebound. setItems swaps the list
 * reference and does not notify, so callers must refresh the grid themselves.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter2 extends BaseAdapter {

	private Context context;
	
	String imageRule;
	
	List items;
	
	public PhotoGridAdapter2(Context context, String imageRule){
		this.context = context;
		this.items = new ArrayList();
		this.imageRule = imageRule;
	}
	
	public void setItems(List items){
		// The list is stored by reference, and getCount calls size on it, so passing null makes
		// getCount throw.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		
		if(view==null){
			view = LayoutInflater.from(this.context).inflate(R.layout.photo_grid_item2, null);
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			AsyncImageView imageView = (AsyncImageView)view.findViewById(R.id.photo_grid_item_image);
			
			imageView.setCacheGroup(this.imageRule);
			
			imageView.setLazyLoad(true);
			
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// E.g. a 1080-pixel-wide display gives 216 by 216 cells.
			params.width = display.getWidth() / 5;
			params.height = params.width;
			imageView.setLayoutParams(params);
			
			imageView.setOrientationListener(ImageParams.createPreset("rect", 1));
		}
	
		PhotoItem2 item = (PhotoItem2)items.get(pos);
		
		AsyncImageView imageView = (AsyncImageView)view.findViewById(R.id.photo_grid_item_image);
		// Reset comes before the new URL so a recycled cell drops its previous image; reload then
		// starts loading with source type 2.
		imageView.reset();
		imageView.setSourceType(2);
		imageView.setImageUrl(item.getImageUrl());
		imageView.reload();
		
		TextView titleText = (TextView)view.findViewById(R.id.photo_grid_item_title);
		String fullName = item.getPath();
		// Keeps only the part after the last slash, so "a/b/c.jpg" shows "c.jpg" and a path with
		// no slash shows whole; a null path throws.
		if(fullName.indexOf("/") != -1){
			fullName = fullName.substring(fullName.lastIndexOf("/")+1);
		}
		titleText.setText(fullName);
		
		TextView viewCount = (TextView)view.findViewById(R.id.photo_grid_item_view_count);
		viewCount.setText(String.valueOf(item.getViewCount()));
		
		return view;
	}

}
