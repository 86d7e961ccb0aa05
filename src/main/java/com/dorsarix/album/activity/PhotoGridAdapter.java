/*
 * Feeds the import page's list with a flat sequence of PhotoDayGroup rows, each either a date
 * header or a row of thumbnails. getItemViewType picks the row kind from isDateRow, and getView
 * binds through bindDateRow or bindPhotoRow. Convert views are reused after a one-time setup of
 * divider width and thumbnail size when inflated. Taps go to the activity's groupCheckListener and
 * photoClickListener. setGroups swaps in newly loaded groups while carrying the current selection
 * over by file path.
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
import com.dorsarix.album.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;

public class PhotoGridAdapter extends BaseAdapter
{

	final ImportPicturesActivity activity;
	private Context context;
	ArrayList groups;
	/**
	 * Row kinds reported by getItemViewType; spareViewType is only used as the view type count.
	 */
	private final int dateRowType=1;
	private final int photoRowType=2;
	private final int spareViewType=3;
	
	public PhotoGridAdapter(ImportPicturesActivity activity, Context context,
			ArrayList groups)
	{
		super();
		this.activity=activity;
		this.context = context;
		this.groups = groups;
	}


	@Override
	public int getCount()
	{
		return groups.size();
	}

	@Override
	public Object getItem(int position)
	{
		return groups.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		// Android needs every view type to lie in 0 to getViewTypeCount() minus 1; a count of 3
		// covers types 1 and 2.
		return spareViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		int viewType = getItemViewType(position);
		// getItemViewType only returns the date or photo type, so one of the two cases always
		// rebinds the view.
		switch(viewType){
			case dateRowType:
				v = bindDateRow(convertView, position);
			break;
			case photoRowType:
				v = bindPhotoRow(convertView, position);
			break;
		}
		
		return v;
	}

	@Override
	public int getItemViewType(int position)
	{
		PhotoDayGroup g = (PhotoDayGroup) groups.get(position);
		return g.isDateRow ? dateRowType : photoRowType;
	}

	//绑定日期行
	private View bindDateRow(View convertView, int position)
	{
		View v = convertView;
		if (v == null)
		{
			// The divider is sized only when a row is inflated, so reused rows keep the width they
			// already have.
			v = LayoutInflater.from(activity).inflate(R.layout.import_photo_list_date, null);
			//分隔线的宽度为日期的宽度
			TextView t = (TextView)v.findViewById(R.id.ymdate);

			//动态设置宽度
		    Paint textPaint = new Paint();
		    textPaint.setTextSize(t.getTextSize());
		    // A fixed sample is measured so every divider has the same width, whatever date is
		    // shown.
		    float width = textPaint.measureText("05.2013");
		    ImageView lineText = (ImageView)v.findViewById(R.id.ydate_line);
		    ViewGroup.LayoutParams vlp = lineText.getLayoutParams();
		    vlp.width = (int)width;
		    lineText.setLayoutParams(vlp);
		}
		
		
		PhotoDayGroup g1 = (PhotoDayGroup) groups .get(position);
		TextView d = (TextView) v.findViewById(R.id.date);
		Calendar c = Calendar.getInstance();
		// The fixed GMT+8 zone is used instead of the device zone, so a timestamp late in a UTC
		// day can show the next day's number.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		c.setTimeInMillis(g1.date.timestamp);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Day and month are zero-padded to two digits: day 5 shows as "05", and month index 4
		// becomes 5 after the +1 and shows as "05".
		d.setText(day > 9 ? String.valueOf(day) : "0" + String.valueOf(day));
		TextView t = (TextView) v.findViewById(R.id.ymdate);
		int month1 = c.get(Calendar.MONTH) + 1;
		String month = month1 > 9 ? String.valueOf(month1)
				: "0" + String.valueOf((month1));
		t.setText(month + "." + c.get(Calendar.YEAR));
		
		ImageView checkbox = (ImageView)v.findViewById(R.id.ycheckbox);
		if(g1.checked)
			checkbox.setImageResource(R.drawable.h7_checkbox_checked);
		else
			checkbox.setImageResource(R.drawable.h7_checkbox_empty);
		// The group rides on the checkbox tag so GroupCheckClickListener can tell which day was
		// tapped.
		checkbox.setTag(g1);
		checkbox.setOnClickListener(activity.groupCheckListener);
		return v;
	}


	/**
	 * Runs once per cell when a row is inflated. The image becomes a square a quarter of the
	 * display width minus half the gap, and the whitebox a quarter minus the full gap. For a
	 * 1080-pixel display and a 16-pixel gap, that gives 262 for the image and 254 for the box.
	 */
	private void sizeThumbnail(View v){
		//初始化图标显示区域
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE); 
		Display display = wm.getDefaultDisplay();

		int vgap = (int)context.getResources().getDimension(R.dimen.import_photo_v_gap);
		AsyncImageView im = (AsyncImageView) v.findViewById(R.id.icon);
		im.setCacheGroup(activity.tag);
		im.setLazyLoad(true);
		
		ViewGroup.LayoutParams vlp = im.getLayoutParams();
		vlp.width = (display.getWidth()/4) - (vgap/2);
		vlp.height = vlp.width;
		im.setLayoutParams(vlp);
		im.setOrientationListener(ImageParams.createPreset("rect", 2));
		
		View hv=v.findViewById(R.id.whitebox);
		vlp=hv.getLayoutParams();
		vlp.width = (display.getWidth()/4) - vgap;
		vlp.height = vlp.width;
		hv.setLayoutParams(vlp);
	}
	
	private View bindPhotoRow(View convertView, int position)
	{
		View v=convertView;

		//一个grid包含4个格子
		View grid1;
		View grid2;
		View grid3;
		View grid4;
		
		//初始化照片行
		if(v==null){
		    v = LayoutInflater.from(activity).inflate(R.layout.import_photo_list_grid_row, null);
			grid1=v.findViewById(R.id.icon1);
			grid2=v.findViewById(R.id.icon2);
			grid3=v.findViewById(R.id.icon3);
			grid4=v.findViewById(R.id.icon4);
			//设置图片尺寸
			sizeThumbnail(grid1);
			sizeThumbnail(grid2);
			sizeThumbnail(grid3);
			sizeThumbnail(grid4);
		}else{
			grid1=v.findViewById(R.id.icon1);
			grid2=v.findViewById(R.id.icon2);
			grid3=v.findViewById(R.id.icon3);
			grid4=v.findViewById(R.id.icon4);
		}
		
		ArrayList photos = ((PhotoDayGroup) groups.get(position)).photos;
		
		//全部reset
		grid1.setVisibility(View.INVISIBLE);
		grid2.setVisibility(View.INVISIBLE);
		grid3.setVisibility(View.INVISIBLE);
		grid4.setVisibility(View.INVISIBLE);
		
		for(int i=0;i<photos.size();i++){
			SelectablePhoto p = (SelectablePhoto) photos.get(i);
			// Indexes 3 and above all land on the fourth cell, so with more than four photos the
			// last one ends up in that cell.
			View h = i == 0 ? grid1 : i == 1 ? grid2 : i == 2 ? grid3 : grid4;
			h.setVisibility(View.VISIBLE);
			ImageView checkbox = (ImageView) h.findViewById(R.id.checkbox);
			AsyncImageView icon = (AsyncImageView) h.findViewById(R.id.icon);
			View whitebox=h.findViewById(R.id.whitebox);
			// The image is reset and reloaded only when the cell now holds a different
			// SelectablePhoto, so a redraw for a checkbox change does not reload thumbnails.
			if (p != icon.getTag())
			{
				icon.reset();
				icon.setImageUrl(p.picture.getPath());
				icon.setTag(p);
				icon.setOnClickListener(activity.photoClickListener);
				icon.reload();
			}
			if (p.selected)
				checkbox.setImageResource(R.drawable.h7_checkbox_checked);
			else
				checkbox.setImageBitmap(null);

		}
		return v;
	}

	/**
	 * Carries the selection across a reload; a null argument is ignored. With select-all active,
	 * the new groups take over and every photo is selected again. Otherwise each new photo whose
	 * path appears in selectedPhotos is marked selected and collected, and selectedPhotos is
	 * replaced by those new objects.
	 */
	public void setGroups(ArrayList groups)
	{
		if(groups==null)return;
		
		// An empty or missing current list is replaced at once; otherwise it is replaced in the
		// branches below.
		if(this.groups==null || this.groups.size()==0){
			this.groups=groups;
		}
		
			boolean selectAll = activity.selectAllButton.isSelected();
			
			if(selectAll){
			    this.groups=groups;
			    ImportPicturesActivity.selectAll(activity,selectAll);
			}
			else{
			    ArrayList newSelects=new ArrayList();
			    for(Iterator it=groups.iterator();it.hasNext();){
			    	PhotoDayGroup g=(PhotoDayGroup)it.next();
			    	if(g.isDateRow)
			    		continue;
			    	ArrayList pl=g.photos;//每天的照片
			    	int selected=0;
			    	for(Iterator pit=pl.iterator();pit.hasNext();){
			    		SelectablePhoto p=(SelectablePhoto)pit.next();
			    		// A matched old entry is removed so each old selection is used at most
			    		// once, and the break right after leaves the iterator before the changed
			    		// list is read again.
			    		for(Iterator phit=activity.selectedPhotos.iterator();phit.hasNext();){
			    			SelectablePhoto sp=(SelectablePhoto)phit.next();
			    			if(p.picture.getPath().equals(sp.picture.getPath())){
			    				selected++;
			    				p.selected=true;
			    				newSelects.add(p);
			    				activity.selectedPhotos.remove(sp);
			    				break;
			    			}
			    			    				
			    		}
			    	}
			    	
			    	// With 4 photos in a row, 4 matches set checked, 0 matches clear it, and 2
			    	// matches leave it as it came; this is set on the photo row itself.
			    	if(selected==g.photos.size())
			    		g.checked=true;
			    	else if(selected==0)
			    		g.checked=false;
			    }
			    
			    this.groups=groups;
			    // Old selections whose path matched nothing are dropped, since only new objects go
			    // into newSelects.
			    activity.selectedPhotos=newSelects;
			}
	}
}
