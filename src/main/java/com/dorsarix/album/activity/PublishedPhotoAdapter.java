/*
 * Backs a list in which every item is a PhotoGroupHolder, shown either as a date header or as a
 * row of up to four thumbnails. getItemViewType picks the layout from the group's expanded flag,
 * and getView passes the recycled view to bindDateHeader or bindPhotoRow. Both inflate and size
 * the layout only when no view is recycled, then rebind the data on every call. Thumbnails use the
 * activity's tag as their cache group and its cropClickListener for taps.
 */
package com.dorsarix.album.activity;

import android.content.Context;
import android.graphics.Paint;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ImageUtil;
import com.dorsarix.album.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class PublishedPhotoAdapter extends BaseAdapter {
	final SelectPublishedPhotoActivity activity;
	private Context context;
	/**
	 * Raw list; every element is cast to PhotoGroupHolder, so an element of any other type throws
	 * ClassCastException.
	 */
	private ArrayList items;
	private final int typeDate = 1, typePhotos = 2, typeEmpty = 3;
	public PublishedPhotoAdapter(SelectPublishedPhotoActivity activity, Context context,
			ArrayList data) {
		this.activity = activity;
		this.context = context;
		items = data;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int pos) {
		// An expanded group renders as a date header; any other group renders as a photo row.
		if(((PhotoGroupHolder)items.get(pos)).expanded)
			return typeDate;
		return  typePhotos;
	}

	@Override
	public int getViewTypeCount() {
		// Android expects every returned type to be below this count; 3 covers the values 1 and 2.
		return 3;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		// The cases match typeDate and typePhotos; any other type returns convertView unchanged.
		switch(getItemViewType(pos)){
		case 1:
			convertView = bindDateHeader(convertView,pos);
			break;
		case 2:
			convertView = bindPhotoRow(convertView,pos);
			break;
		}
		return convertView;
	}
	
	/**
	 * Sizes one cell so four fit across the screen. It runs only when a row is first inflated, so
	 * recycled rows keep their sizing.
	 */
	private void configureThumbnail(View item){
		WindowManager wm = (WindowManager)  context  
	              .getSystemService(Context.WINDOW_SERVICE);  
		Display display = wm.getDefaultDisplay();
		// Grid spacing in pixels, truncated to int.
		int   GWC = (int)context.getResources().getDimension(R.dimen.grid_space)/1;  
		AsyncImageView view = (AsyncImageView) item.findViewById(R.id.photo);
		view.setCacheGroup(activity.tag);
        view.setLazyLoad(true);  
        ViewGroup.LayoutParams layoutParam = view.getLayoutParams();  
        // The image is a quarter of the screen width minus half the spacing, and the frame a
        // quarter minus the full spacing. With a 720 width and spacing 8, that gives 176 and 172,
        // both square.
        layoutParam.width= display.getWidth()/4 - GWC / 2 ;
        layoutParam.height = layoutParam.width;
        view.setLayoutParams(layoutParam);   
        view.setOrientationListener(ImageParams.createPreset("rect",2));
        View frame = item.findViewById(R.id.photoframe);
        layoutParam = frame.getLayoutParams();  
        layoutParam.width= display.getWidth()/4 - GWC;
        layoutParam.height = layoutParam.width;
        frame.setLayoutParams(layoutParam);   
	}
	
	private View bindPhotoRow(View convertView,int position){
		View one,two,three,four;
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.image_list_item4rows, null);
		    one = convertView.findViewById(R.id.one);
			two = convertView.findViewById(R.id.two);
			three = convertView.findViewById(R.id.three);
			four = convertView.findViewById(R.id.four);
			configureThumbnail(one);
			configureThumbnail(two);
			configureThumbnail(three);
			configureThumbnail(four);

		}else{
			one = convertView.findViewById(R.id.one);
			two = convertView.findViewById(R.id.two);
			three = convertView.findViewById(R.id.three);
			four = convertView.findViewById(R.id.four);
		}
		PhotoGroupHolder group = (PhotoGroupHolder) items.get(position);
		List<PhotoEntry> photos = group.items;		
		// Hiding all four cells first keeps a recycled row from a larger group from showing stale
		// photos.
		one.setVisibility(View.INVISIBLE);
		two.setVisibility(View.INVISIBLE);
		three.setVisibility(View.INVISIBLE);
		four.setVisibility(View.INVISIBLE);
		for(int i=0;i<photos.size();i++){
			PhotoEntry photo = photos.get(i);
			// Indices 0 to 2 map to the first three cells, and every later index maps to the
			// fourth.
			View taget = i==0?one:(i==1?two:(i==2?three:four));
			taget.setVisibility(View.VISIBLE);
			ImageView hint = (ImageView) taget.findViewById(R.id.lockhint);
			AsyncImageView photoview = (AsyncImageView) taget.findViewById(R.id.photo);
			View photoframe = taget.findViewById(R.id.photoframe);
			if(photo != photoview.getTag()){
				// reset clears the recycled image; rotation and URL are set before reload fetches
				// the new one.
				photoview.reset();
				photoview.applyRotation(ImageUtil.readOrientation(photo.photo.getPath()));
				photoview.setImageUrl(photo.photo.getPath());
				photoview.setTag(photo);
				photoview.setTag(new Object[]{photoview.getImageUrl(),photoview.getImageRotation()});
				photoview.setOnClickListener(activity.cropClickListener);
				photoview.reload();
			}
			// The lock hint is hidden for every shown photo.
			hint.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private View bindDateHeader(View convertView, int position) {
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.date_picker_with_calendar, null);
			TextView month = (TextView) convertView.findViewById(R.id.month);
			Paint p = new Paint();
			p.setTextSize(month.getTextSize());
			// Sample in the same MM.yyyy shape the month label gets, so the background matches the
			// text width.
			String monthSampleStr = "05.2013";
			int monthTextWidth = (int) p.measureText(monthSampleStr);
			ImageView calendar = (ImageView) convertView.findViewById(R.id.calendar_background);
	        // Fit the calendar background to the width of the month text
	        ViewGroup.LayoutParams imageParams = calendar.getLayoutParams();
	        imageParams.width = monthTextWidth;
	        calendar.setLayoutParams(imageParams);
	        View leftDivider = convertView.findViewById(R.id.leftdivider);
	        leftDivider.setVisibility(View.GONE);
		}
		PhotoGroupHolder group = (PhotoGroupHolder) items.get(position);
		TextView date = (TextView) convertView.findViewById(R.id.day);
		Calendar c = Calendar.getInstance();
		// Uses a fixed GMT+8 zone whatever the device zone; a timestamp of 0 shows day 01 and
		// month 01.1970.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		c.setTimeInMillis(group.header.timestamp);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Zero-pads to two digits, so day 5 becomes 05. The month is padded the same way, with +1
		// because Calendar.MONTH starts at 0.
		date.setText(day>9?String.valueOf(day):"0"+String.valueOf(day));
		TextView month = (TextView) convertView.findViewById(R.id.month);
		int m = c.get(Calendar.MONTH) + 1;
		month.setText((m>9?String.valueOf(m):"0"+String.valueOf(m))+"."+c.get(Calendar.YEAR));
		ImageView rightdivider = (ImageView) convertView.findViewById(R.id.edge);
		// The right edge is hidden on every bind, unlike the left divider, which is hidden only at
		// inflation.
		rightdivider.setVisibility(View.GONE);
		return convertView;
	}
}
