/*
 * Holds the child views of one grid cell, sizes them from the screen width and the
 * abs__list_item_height dimension when created, and fills them in bind from the cell's
 * AlbumSelection. Photo cells show a check icon, a rounded photo or a caption, and an index; the
 * header cell (view type 2) gets its cover built once per showCover request, then its info rows
 * from the adapter. It reads the adapter's coverPending, coverSource, ownerId and onSelectClick.
 */
package com.dorsarix.album.adapter.grid;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.image.ShapeCache;
import com.dorsarix.album.model.AlbumSelection;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.util.CoverViewBuilder;
import com.dorsarix.album.widget.RoundRectAsyncImageView;

import java.io.IOException;

class PhotoViewHolder {
	/**
	 * Last item bound; getView compares it by reference to decide whether to rebind.
	 */
	AlbumSelection item;
    private View itemView;
    private ViewGroup container;
    private ImageView checkIcon;
    private TextView subtitleText;
    private TextView captionText;
    private TextView indexText;
    private RoundRectAsyncImageView photoView;
    final PhotoGridAdapter owner;

    @SuppressWarnings("deprecation")
	PhotoViewHolder(PhotoGridAdapter owner, View convertView,  int viewType, int position) {	 
    	 this.owner = owner;
    	
	   itemView = convertView;
       container = (ViewGroup)itemView.findViewById(R.id.photo_view_container);
       DisplayMetrics metrics = owner.getContext().getResources().getDisplayMetrics();
       int spacing=(int)owner.getContext().getResources().getDimension(R.dimen.abs__list_item_height);
       // Example with a 1080 px wide screen and spacing 30: a photo cell's frame is 330 wide and
       // 440 high.
       int subWidth=metrics.widthPixels/3-spacing;
       if(viewType==2){
    	   subWidth=metrics.widthPixels/3+spacing*3;
       }
       int subHeight=subWidth*4/3;
       
       if(position<3){
    	   // Header and spacers share this height; with the same numbers it is 150 + 450*4/3 =
    	   // 750, with width 0 for the spacers and full screen width for the header.
    	   int setHeight=spacing*5+(metrics.widthPixels/3+spacing*3)*4/3;
    	   int maxWidth=0;
    	   if(position==0){
    		   maxWidth=metrics.widthPixels;
    	   }
    	   
    	   itemView.setLayoutParams(new AbsListView.LayoutParams(maxWidth,setHeight)); 
    	   if(position==0){
    		   LayoutParams layoutItemSize=container.getLayoutParams();
        	   // Header container: 420 by 560 with the example numbers; the round frame behind it
        	   // gets 450 by 600.
        	   layoutItemSize.width=metrics.widthPixels/3+spacing*2;
        	   layoutItemSize.height=layoutItemSize.width*4/3;
        	   container.setLayoutParams(layoutItemSize);
        	   
        	   View round=itemView.findViewById(R.id.huaji_group_r1);
        	   int newWidth=metrics.widthPixels/3+spacing*3;
        	   LayoutParams roundS = round.getLayoutParams();
        	   roundS.width=newWidth;
        	   roundS.height=roundS.width*4/3;
        	   round.setLayoutParams(roundS);
    	   }
       }else{
    	   // Photo cells take a third of the screen width at a 3:4 ratio, 360 by 480 in the
    	   // example.
    	   int imgWidth=metrics.widthPixels/3;
    	   int imgHeight=imgWidth*4/3;
    	   itemView.setLayoutParams(new AbsListView.LayoutParams(imgWidth,imgHeight));
       }
       
       // The header gets none of these views, so they stay null for view type 2 and bind must not
       // touch them.
       if(viewType!=2){
	       checkIcon = (ImageView) itemView.findViewById(R.id.select);
	       subtitleText = (TextView) itemView.findViewById(R.id.singer_name);
	       captionText = (TextView) itemView.findViewById(R.id.caption);
	       indexText = (TextView) itemView.findViewById(R.id.order);
	       photoView = (RoundRectAsyncImageView) itemView.findViewById(R.id.photo_view);
	       // Integer division happens before the float conversion: 330/23 gives a radius of 14.
	       float round=(subWidth/23);
	       photoView.setCornerRadius(round);
	       MarginLayoutParams layoutSubWidth=(MarginLayoutParams)container.getLayoutParams();
	       MarginLayoutParams layoutItemSize=(MarginLayoutParams)container.getLayoutParams();
   		   	layoutItemSize.width=subWidth;
   		    layoutItemSize.height=subHeight;
   		    // Spacers (positions 1 and 2) get a top margin of one spacing unit.
   		    if(position<3){
   		    	layoutItemSize.topMargin=spacing;
   		    }
   		   container.setLayoutParams(layoutItemSize);
   		   
   		   MarginLayoutParams layoutPhotoSize=(MarginLayoutParams)photoView.getLayoutParams();
   		   layoutPhotoSize.width=subWidth;
   		   layoutPhotoSize.height=subHeight;
   		   photoView.setLayoutParams(layoutPhotoSize);
   		
   		   photoView.setOrientationListener(ImageParams.createPreset("round_rect", 1));
   		   MarginLayoutParams ali=(MarginLayoutParams)subtitleText.getLayoutParams();
   		   ali.width=subWidth;
   		   subtitleText.setLayoutParams(ali);
   		
   		   // The mask uses the same size and radius as the photo view.
   		   photoView.setMask(ShapeCache.getShape(subWidth, subHeight, (int)round));
       }
    }
    
    void bind(AlbumSelection item_, int position) {
        // Branches on the cell's current position, not the view type given at construction;
        // recycling by type keeps the two in step.
        if (owner.getItemViewType(position) != 2) {

        	// The check icon shows only for multi-select items, with the checked image while
        	// sortAscending is true.
        	if(item_.isMultiSelect()) {
	            checkIcon.setVisibility(View.VISIBLE);
	            if (item_.isSortAscending()) {
	                checkIcon.setImageResource(R.drawable.photo_check);
	            }
	            else {
	                checkIcon.setImageResource(R.drawable.photo_selectable);
	            }
	        }
	        else {
	            checkIcon.setVisibility(View.GONE);
	        }
	        item=item_;
	        // Mode 3 shows the create image and hides all texts and the check icon; other modes
	        // show a photo page.
	        if(item.getMode()!=3){
	        	Photo photo = item.getConfig();
		        // Pic type 1 shows the image; any other type shows only the caption text.
		        if(photo.getPicType()==1){
		        	photoView.setVisibility(View.VISIBLE);
		        	captionText.setVisibility(View.GONE);
		        	photoView.setCacheGroup(owner.getTitle());
			        photoView.reset();
			        photoView.setSourceType(owner.itemKind(photo));
			         if (photoView.getSourceType() == 1) {
				            long aId=photo.getUserId();
				            // A user id of 0 falls back to the adapter's ownerId, so with ownerId
				            // 42 the url is built from album 42 and the photo's image key.
				            if(aId==0){
				            	aId=owner.ownerId;
				            }

				            photoView.setImageUrl("http://photos.example/albums/"+aId+"/"+ photo.getImageKey()+"!px320");
				        }
				        else {
				            photoView.setImageUrl(photo.getImagePath());
				        }
			        photoView.applyRotation(photo.normalizeOrientation());
			        photoView.setTag(new Object[]{position, photo});
			        photoView.setScaleType(ScaleType.CENTER_CROP);
			        photoView.reload();
			        if (TextUtils.isEmpty(photo.getCaption())) {
			            subtitleText.setVisibility(View.GONE);
			        }
			        else {
			            subtitleText.setVisibility(View.VISIBLE);
			            subtitleText.setText(photo.getCaption());
			        }
		        }else{
		        	photoView.setVisibility(View.GONE);
		        	subtitleText.setVisibility(View.GONE);
		        	captionText.setVisibility(View.VISIBLE);
		        	captionText.setText(photo.getCaption());
		        }
	
		        // SelectClickListener reads this tag to find the item to toggle.
		        checkIcon.setTag(item_);
		        checkIcon.setOnClickListener(owner.onSelectClick);
		        indexText.setVisibility(View.VISIBLE);
		        // Pages start at position 3, behind the header and two spacers, so position 3 is
		        // numbered 1.
		        indexText.setText(String.valueOf(position-1-1));
	        }else{
	        	photoView.reset();
	        	photoView.setImageResource(R.drawable.photo_create);
	        	photoView.setScaleType(ScaleType.CENTER_INSIDE);
	        	checkIcon.setVisibility(View.GONE);
	            subtitleText.setVisibility(View.GONE);
	            captionText.setVisibility(View.GONE);
	        	indexText.setVisibility(View.GONE);
	        }
        }
        else {
            if (owner.coverPending) {
                // The flag is cleared before building, so later rebinds of the header keep the
                // existing cover.
                owner.coverPending = false;
                // add a cover
                ViewGroup v = (ViewGroup) itemView.findViewById(R.id.photo_view_container);
                v.removeAllViews();
                // Without a cover photo id an add-cover prompt is shown; otherwise the built cover
                // view, and on IOException the container stays empty after the stack trace is
                // printed.
                if (!owner.coverSource.hasCoverPhotoId()) {
                    LayoutInflater inflater = LayoutInflater.from(owner.getContext());
                    View accessory = inflater.inflate(R.layout.add_accessory, null);
                    TextView tv = (TextView) accessory.findViewById(R.id.accessory_text);
                    tv.setText("添加封面");
                    v.addView(accessory);

                }
                else {
                    try{
                        View coverView = CoverViewBuilder.buildCover(owner.getContext(), owner.coverSource.getCoverResource(), 2, null, null);
                        v.addView(coverView);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                
            }
            // Sizing and info rows are refreshed on every header bind, not only when a cover is
            // pending.
            owner.sizeItemHeight(itemView);
            item=item_;
            owner.bindInfo(itemView);
           
        }
    }

}
