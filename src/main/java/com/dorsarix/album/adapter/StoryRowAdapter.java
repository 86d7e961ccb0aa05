/*
 * Lays out a story as a vertical list: a header row rendering the story cover, one row per pair of
 * photos, and a footer row inflated from story_cell_more. setStory rebuilds the StoryRow2 list
 * from the story's photos. getView chooses the row kind by position alone and rebuilds a row's
 * contents on every bind, clearing its container first, so a recycled view never keeps old cells.
 * All rows share one StoryClickListener3, which opens the whole story. Sizes derive from the
 * display width and the spacing dimension read once in the constructor.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.model.element.ElementMap;
import com.dorsarix.album.util.CoverViewBuilder;
import com.dorsarix.album.widget.AsyncImageView;
import com.dorsarix.album.widget.cover.CoverImageLoader;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class StoryRowAdapter extends BaseAdapter {
	private boolean storyLoaded;
	Spot story;
	Context context;
	/**
	 * Position 0 is the header and the last position the footer; every row between holds one or
	 * two photos.
	 */
	private List rows = new ArrayList();
	private DisplayMetrics displayMetrics;
	private int columnWidth;
	private int columnCount;
	private int padding;
	private int spacing;
	View.OnClickListener clickListener = new StoryClickListener3(this);
	private String storyTitle;

	public StoryRowAdapter(Spot story, Context context, String storyTitle) {
		this.context = context;
		this.storyTitle = storyTitle;
		this.story = story;

		this.displayMetrics = context.getResources().getDisplayMetrics();
		this.padding = (int) context.getResources().getDimension(
				R.dimen.story_padding);
		this.spacing = (int) context.getResources().getDimension(
				R.dimen.story_spacing);
		// Screen width less two and a half spacings, e.g. 1080 pixels with a spacing of 16 gives
		// 1080 - (32 + 8) = 1040.
		this.columnWidth = displayMetrics.widthPixels - (this.spacing * 2 + this.spacing / 2);
	}
	
	private int typeOf (Photo p) {
		// Photos with an image key use source type 1, the remote URL built from it; the others
		// use type 2.
		return TextUtils.isEmpty(p.getImageKey()) ? 2 : 1;
	}

	public void onDataChanged() {}

	public void onScrollIdle() {}

	public void setColumnCount(int columns) {
		this.columnCount = columns;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setStory(Spot story) {
		this.story = story;
		this.storyLoaded = true;

		// a header row, then one row per two photos, then a footer row
		StoryRow2 row = new StoryRow2(this);
		row.pendingRender = true;
		// Clearing first makes repeated calls replace the rows rather than append; the caller
		// still has to notify the list.
		this.rows.clear();
		this.rows.add(row);

		// An even index opens a new row and every photo goes into the last row, so 5 photos give
		// rows of 2, 2 and 1, for 5 rows in all; with no photos only the header and footer remain.
		for (int i = 0; i < story.getPhotoCount(); i++) {
			int rem = i % 2;
			if (rem == 0) {
				row = new StoryRow2(this);
				row.pendingRender = true;

				this.rows.add(row);
			}

			StoryRow2 lastRow = (StoryRow2) this.rows.get(this.rows.size() - 1);
			lastRow.cells.add(story.getPhotos().get(i));
		}

		row = new StoryRow2(this);
		row.pendingRender = true;
		this.rows.add(row);
	}

	@Override
	public int getCount() {
		return this.rows.size();
	}

	@Override
	public Object getItem(int pos) {
		return rows.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		// Row data comes from the position rather than from the recycled view's tag.
		StoryRow2 viewRow = (StoryRow2) getItem(pos);

		View row = view;

		if (row == null) {
			row = LayoutInflater.from(this.context).inflate(
					R.layout.story_row, null);
			// With columnWidth 1040 and spacing 16 this is 1040 / 3 + 96 = 442, a row height of
			// 442 * 4 / 3 = 589 and a row width of 884.
			int columnWidth = ((this.columnWidth / 3) + (this.spacing * 6));
			int rowHeight = columnWidth * 4 / 3;
			row
					.setLayoutParams(new AbsListView.LayoutParams(
							columnWidth * 2, rowHeight));
			row.setTag(viewRow);
		}

		// Marks the row as drawn once it is being bound.
		viewRow.pendingRender = false;

		ViewGroup container = (ViewGroup) row
				.findViewById(R.id.story_row_container);
		// Removing every child first is what lets one recycled view switch between header, photo
		// and footer content.
		container.removeAllViews();

		int columnWidth = (this.columnWidth / 3) + (this.spacing * 6);
		int rowHeight = columnWidth * 4 / 3;
		// setStory always adds a header and a footer, so positions 0 and count - 1 never coincide.
		if (pos == 0) {
			View cell = LayoutInflater.from(this.context)
					.inflate(R.layout.story_cell, null);
			cell.setLayoutParams(new ViewGroup.LayoutParams(columnWidth * 2,
					rowHeight));

			ViewGroup cellContainer = (ViewGroup) cell
					.findViewById(R.id.story_cell_container);
			ViewGroup.LayoutParams params = cellContainer.getLayoutParams();
			// In the example above the cover area is 442 - 16 = 426 pixels wide and 589 high.
			params.width = columnWidth - this.spacing;
			params.height = rowHeight;
			cellContainer.setLayoutParams(params);

			ElementMap map = this.story.getCoverResource();

			// The story's data goes into the cover map before the cover is built, on every bind of
			// the header.
			CoverViewBuilder.fillElements(map, this.story);

			Hashtable innerParams = null;
			CoverImageLoader layout = null;
			// Any Throwable while building the cover is printed and swallowed, so the header cell
			// is still added, only without its cover.
			try {
				cellContainer.removeAllViews();
				View cellView = CoverViewBuilder.buildCover(context, map,
						2, innerParams, layout);
				cellContainer.addView(cellView);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			container.addView(cell);
		} else if (pos == this.getCount() - 1) {
			View cell = LayoutInflater.from(this.context)
					.inflate(R.layout.story_cell_more, null);
			cell.setLayoutParams(new ViewGroup.LayoutParams(columnWidth * 2,
					rowHeight));
			container.addView(cell);
		} else {
			ViewGroup cell = (ViewGroup) LayoutInflater.from(this.context).inflate(
					R.layout.story_cell_split, null);
			cell.setLayoutParams(new ViewGroup.LayoutParams(columnWidth * 2,
					rowHeight));
			// Each child of the split layout is one photo slot: slot i shows cells[i], and a slot
			// past the row's photo count is hidden, as in the last row of a story with an odd
			// number of photos.
			for (int i = 0; i < cell.getChildCount(); i++) {
				View layout = cell.getChildAt(i);
				AsyncImageView text = (AsyncImageView) layout.findViewById(R.id.image);
				TextView subTitle = (TextView)layout.findViewById(R.id.cover_subtitle);
				TextView subTitle2 = (TextView)layout.findViewById(R.id.description);
				if (i < viewRow.cells.size()) {
					Photo rc1 = (Photo) viewRow.cells.get(i);
					// Only photos at picType 1 show an image; any other picType shows its memo
					// as a subtitle instead.
					if (rc1.getPicType()==1) {
						text.setScaleType(ImageView.ScaleType.CENTER_CROP);
						text.setVisibility(View.VISIBLE);
						subTitle.setVisibility(View.GONE);
						
						// Reset before the new source so a recycled slot does not show the
						// previous photo while loading.
						text.reset();
						
						text.setSourceType(typeOf(rc1));

						// Source type 1 builds a remote address from the photo's user id and image
						// key with a fixed size suffix; any other type loads the photo's image
						// path.
						if(text.getSourceType() == 1){
							text.setImageUrl("http://wulistorys.b0.upaiyun.com/wuliPhotos/"+rc1.getUserId()+"/"+rc1.getImageKey() + "!px320");
						} else {
							text.setImageUrl(rc1.getImagePath());
						}
						
						text.applyRotation(rc1.normalizeOrientation());
						
						// The tag pairs the row position with the photo.
						text.setTag(new Object[]{pos,rc1});
						text.setScaleType(ImageView.ScaleType.CENTER_CROP);

						// Reload runs last so the URL, rotation and scale type are all in place
						// before loading.
						text.reload();
						
						// The memo appears under the image only when it is not empty.
						if(TextUtils.isEmpty(rc1.getMemo())){
							subTitle2.setVisibility(View.GONE);
						}else{
							subTitle2.setVisibility(View.VISIBLE);
							subTitle2.setText(rc1.getMemo());
						}
					} else {
						text.setVisibility(View.GONE);
						subTitle2.setVisibility(View.GONE);
						subTitle.setVisibility(View.VISIBLE);
						subTitle.setText(rc1.getMemo());
					}
					
				} else{
					// An empty slot hides its image and both texts.
					subTitle2.setVisibility(View.GONE);
					subTitle.setVisibility(View.GONE);
					text.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					text.setVisibility(View.GONE);
				}
			}

			container.addView(cell);
		}

		// The listener is set on the whole row, header and footer included, and opens the story
		// whichever row is clicked.
		row.setOnClickListener(this.clickListener);

		return row;
	}

	

}
