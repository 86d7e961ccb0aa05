/*
 * Supplies cover-flow items from a list of Photo objects, each shown as a square AsyncImageView
 * loaded from the photo's memo; CoverFlowAdapter wraps the returned view and passes its first
 * child back here for reuse.
 */
package com.dorsarix.album.adapter.coverflow;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.coverflow.FancyCoverFlow;

import java.util.ArrayList;
import java.util.List;

public class CoverFlowImageAdapter extends CoverFlowAdapter{
	
	private Context context;
	private String imageName;
	/**
	 * Must hold Photo objects, since getCoverFlowItem casts each entry.
	 */
	private List items;
	
	public CoverFlowImageAdapter(Context activity,String imageName_){
		context=activity;
		imageName=imageName_;
		items=new ArrayList();
		
		
	}

	@Override
	public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
		Photo photo=(Photo)getItem(position);
		// Sizing, cache group and orientation preset are set only when a view is inflated; a
		// recycled view keeps them. Both sides are two thirds of the display width, so a 1080 px
		// wide display gives a 720 by 720 square.
		if(convertView==null){
			LayoutInflater inflater=LayoutInflater.from(context);
			convertView=inflater.inflate(R.layout.huaji_item,null);
			
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			View r1=convertView.findViewById(R.id.huaji_photo_backgroud);
			r1.setLayoutParams(new FancyCoverFlow.LayoutParams(display.getWidth()*2/3,display.getWidth()*2/3));
			AsyncImageView pic=(AsyncImageView)convertView.findViewById(R.id.huaji_photo_picture);
			ViewGroup.LayoutParams layout =pic.getLayoutParams();
			layout.width=display.getWidth()*2/3;
			layout.height=layout.width;
			pic.setLayoutParams(layout);
			pic.setCacheGroup(imageName);
			pic.setOrientationListener(ImageParams.createPreset("rect", 0));
		
		}
		AsyncImageView pic=(AsyncImageView)convertView.findViewById(R.id.huaji_photo_picture);
		// Every call, reused view or not, resets the picture before giving it source type 2 and
		// the new url, then reloads it.
		pic.reset();
		pic.setSourceType(2);
		pic.setImageUrl(photo.getMemo());
		pic.reload();
		return convertView;
	}
	public void setItems(List imgItem){
		// Swaps the list reference without calling notifyDataSetChanged.
		items=imgItem;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
