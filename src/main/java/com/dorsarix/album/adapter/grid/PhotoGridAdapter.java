/*
 * Feeds a photo grid built from one Spot: position 0 is a single header view showing the spot's
 * cover, street name, memo and audio player, positions 1 and 2 are invisible spacers given the
 * header's height, then one checkable cell per photo and a create cell last. Each entry is an
 * AlbumSelection, whose grouped flag marks it for rebinding in getView. SelectClickListener keeps
 * the selected list in step with each item's check flag. setCoverSource must come before
 * refreshItems and any getView, since both read coverSource without a null check.
 */
package com.dorsarix.album.adapter.grid;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.model.AlbumSelection;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.widget.PlayerBtnView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends ObjectListAdapter {
	/**
	 * Read at click time by the click listeners, so it must be set before any click.
	 */
	GridEventListener listener;
	
	/**
	 * Fallback user id for a remote photo url when the photo's own user id is 0.
	 */
	long ownerId;
	/**
	 * Set by showCover and cleared by the header's bind, so the cover container is rebuilt once
	 * per request.
	 */
	boolean coverPending;
	/**
	 * Holds the AlbumSelection items whose check flag (sortAscending) is on.
	 */
	List selected;
	Spot coverSource;
	
	private final int viewTypeOne=1;
	private final int viewTypeTwo=2;
	private final int viewTypeThree=3;
	private final int viewTypeFour=4;
	private final int viewTypeFive=5;
	private final int viewTypeSix=6;
	private final int viewTypeSeven=7;
	private View.OnClickListener onItemClick = new ItemClickListener(this);
    private View.OnClickListener onActionClick = new ActionClickListener(this);
    View.OnClickListener onSelectClick = new SelectClickListener(this);

    private View headerView; // header view used at position 0
    
    public PhotoGridAdapter(Context context, List items, int layoutId, String title) {
        super(context, items, layoutId, title);
        selected = new ArrayList();
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.photo_grid_item_header, null);
        // The header holder is built with view type 2 and position 0, which gives it full screen
        // width.
        headerView.setTag(new PhotoViewHolder(this, headerView, viewTypeTwo, 0));
    }
    
    // source type: 2 without an image key, 1 with one (loaded remotely)
    int itemKind(Photo photo) {
        // Source type 2 loads the local path, 1 builds a remote url from the image key.
        return (TextUtils.isEmpty(photo.getImageKey())) ? 2
                : 1 ;
    }
    
    public Object getItemForView(View view) {
        // Returns the item last bound through the view's holder; spacers are never bound, so
        // theirs stays null.
        PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
        return holder.item;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }
    
    public void setListener(GridEventListener listener) {
        this.listener = listener;
    }
    
    public void setCoverSource(Spot coverSource_) {
        this.coverSource = coverSource_;
    }
    
    public void showCover(boolean create) {
        // Marking item 0 grouped forces getView to rebind the header, where the pending cover is
        // built; item 0 exists once refreshItems has run.
        coverPending = true;
        ((AlbumSelection)getItem(0)).setGrouped(true);        
    }

    void bindInfo(View convertView) {
        TextView tv;
        // Each row is shown only when its source field is non-empty and hidden otherwise, so
        // rebinding after coverSource changes leaves no old row visible.
        if (!TextUtils.isEmpty(coverSource.getStreetName())) {
            convertView.findViewById(R.id.location_row).setVisibility(View.VISIBLE);
            tv = (TextView) convertView.findViewById(R.id.location);
            tv.setText(coverSource.getStreetName());
        }
        else {
            convertView.findViewById(R.id.location_row).setVisibility(View.GONE);
        }
        tv = (TextView) convertView.findViewById(R.id.singer_name);
        if (!TextUtils.isEmpty(coverSource.getMemo())) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(coverSource.getMemo());
        }
        else {
            tv.setVisibility(View.GONE);
        }
       View row = convertView.findViewById(R.id.player_row);
       if (coverSource.hasAudio()) {
           row.setVisibility(View.VISIBLE);
           PlayerBtnView pbView = (PlayerBtnView) convertView.findViewById(R.id.play_btn_area);
           bindPlayerButtons(pbView);
       }
       else {
           row.setVisibility(View.GONE);
       }
    }
    
    private void bindPlayerButtons(PlayerBtnView pbView) {
        pbView.bindData(getTitle(), coverSource.getAudioDuration(), coverSource.getAudioUrl(), new int[]{R.drawable.photo_play, R.drawable.photo_pause, R.drawable.photo_loading}, new EmptyGridListener(this));
    }

    void sizeItemHeight(View convertView){
    	AbsListView.LayoutParams layoutParams=((AbsListView.LayoutParams)convertView.getLayoutParams());
    	DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    	int spacing=(int)getContext().getResources().getDimension(R.dimen.abs__list_item_height);
    	// Base of two spacing units, plus one for a memo and two for a street name. With a 1080 px
    	// wide screen, spacing 30 and both fields set: 30*5 + (360+60)*4/3 = 150 + 560 = 710.
    	int targetSize=2;
    	
    	if(!TextUtils.isEmpty(coverSource.getMemo()))
    		targetSize++;
    	if(!TextUtils.isEmpty(coverSource.getStreetName()))
    		targetSize+=2;
    	
    	int itemHeight=spacing*targetSize+(metrics.widthPixels/3+spacing*2)*4/3;
      	// The header and both spacers are sized here, so they share one height; params are only
      	// reassigned when that height changes.
      	if(itemHeight!=layoutParams.height){
        	layoutParams.height=itemHeight;
           	convertView.setLayoutParams(layoutParams);
        }
    	
    	
    }
    
    /**
     * Rebuilds the items from coverSource: the header, two spacers, one checkable cell per page of
     * the story, and the add-page cell last. The selection is dropped.
     */
    public void refreshItems() {
        List items = new ArrayList();
        AlbumSelection header = new AlbumSelection();
        header.setMode(AlbumSelection.MODE_SINGLE);
        items.add(header);
        items.add(new AlbumSelection());
        items.add(new AlbumSelection());
        for (Object photo : coverSource.getPhotos()) {
            AlbumSelection page = new AlbumSelection();
            page.setMode(AlbumSelection.MODE_MULTI);
            page.setMultiSelect(true);
            page.setConfig((Photo) photo);
            items.add(page);
        }
        AlbumSelection create = new AlbumSelection();
        create.setMode(AlbumSelection.MODE_PICK);
        items.add(create);
        // The old AlbumSelection objects are no longer listed, so the selection is emptied with
        // them.
        selected.clear();
        replaceItems(items);
    }

    public List getSelected() {
        return selected;
    }
    
    public void clearSelection() {
        // Unchecks each selected item and marks it grouped so its next getView rebinds the cell;
        // no notifyDataSetChanged is called here.
        for (AlbumSelection as : (List<AlbumSelection>) selected) {
            as.setGrouped(true);
            as.setSortAscending(false);
        }
        selected.clear();
    }
    
    @Override
    public int getItemViewType(int position) {
    	int result;
	     // Position 0 is the header (2), positions 1 and 2 the spacers (1 and 3); after that the
	     // type follows position modulo 3, so positions 3, 4, 5, 6 give 4, 5, 6, 4.
	     if(position==1){
	    	 result=viewTypeOne;
	     }else if(position==0){
	    	 result=viewTypeTwo;
	     }else if(position==2){
	    	 result=viewTypeThree;
	     }else if(position%3==0){
	    	 result=viewTypeFour;
	     }else if(position%3==1){
	    	 result=viewTypeFive;
	     }else{
	    	 result=viewTypeSix;
	     }
    	return result;
    }
    @Override
    public int getViewTypeCount() {
        // Types run from 1 to 6, which stays below this count as the framework requires.
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	  	   int typeView=getItemViewType(position);   
	  	 
	      View view = null;
	      if(typeView==viewTypeTwo){
	    	  	// The header always returns the one cached view and ignores convertView.
	    	  	view=headerView;
	    	  	
	      }else if(convertView==null){
	      	// Recycling is per view type, and types 1 and 3 occur only at positions 1 and 2 while
	      	// 4 to 6 occur only at 3 and above, so a reused view carries sizing its holder set for
	      	// a matching position.
	      	if(typeView==viewTypeFour){
		        view = LayoutInflater.from(getContext()).inflate(R.layout.photo_grid_item_local, null);
	        }else if(typeView==viewTypeOne){
	        	view = LayoutInflater.from(getContext()).inflate(R.layout.photo_grid_item_local, null);
	        }else if(typeView==viewTypeFive){
	        	view = LayoutInflater.from(getContext()).inflate(R.layout.photo_grid_item, null);
	        }else if(typeView==viewTypeSix){
	        	view = LayoutInflater.from(getContext()).inflate(R.layout.photo_grid_item_remote, null);
	        }else if(typeView==viewTypeThree){
	        	view = LayoutInflater.from(getContext()).inflate(R.layout.photo_grid_item_remote, null);
	        }
	        view.setTag(new PhotoViewHolder(this, view, typeView, position));
	        
      }else{
    	    view = convertView;
      }
        PhotoViewHolder holder = (PhotoViewHolder)view.getTag();
        AlbumSelection item = (AlbumSelection)getItem(position);   
        if(typeView !=viewTypeOne && typeView != viewTypeThree){
        	// Rebinds only for a different item or one flagged grouped; the flag is cleared first
        	// so the next call skips the rebind.
        	if (holder.item != item || item.isGrouped()) {
                item.setGrouped(false);
                holder.bind(item, position);
        	}
        }else{
        	view.setVisibility(View.INVISIBLE);
        	sizeItemHeight(view);
        }
        return view;
    }

}
