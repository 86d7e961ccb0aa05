/*
 * Supplies the photo tiles of the cover picker list. Each tile is sized from the screen width when
 * its row is first inflated. Every getView call then rebinds the row, new or recycled, to its
 * Photo, using the activity's coverTypeOf to choose between a remote URL and a local path. The
 * list is whichever one setItems last handed over, held by reference.
 */
package com.dorsarix.album.activity;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsarix.album.R;
import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.widget.RoundRectAsyncImageView;

import java.util.ArrayList;
import java.util.List;

class CoverListAdapter extends BaseAdapter {
	List items = new ArrayList();
	final SelectCoverActivity activity;

	CoverListAdapter(SelectCoverActivity activity) {
		this.activity = activity;
	}

	private void addItem(Photo item) {
		this.items.add(item);
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Sizing runs only for a newly inflated row; recycled rows keep the sizes set here.
		if (v == null) {
			v = LayoutInflater.from(this.activity).inflate(R.layout.cover_item_layout, null);

			ViewGroup containerView = (ViewGroup) v.findViewById(R.id.item_container);
			DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
			int margin = (int) this.activity.getResources().getDimension(R.dimen.cover_item_margin);
			// Three tiles fit the screen width, each 4:3 tall, with a corner radius of one
			// twenty-third of the width. For example, a 1080 px screen with a 12 px margin gives
			// width 348, height 464 and radius 15.
			int itemWidth = dm.widthPixels / 3 - margin;
			int itemHeight = itemWidth * 4 / 3;
			int radius = itemWidth / 23;

			RoundRectAsyncImageView imageView = (RoundRectAsyncImageView) containerView.findViewById(R.id.cover_item_image);
			imageView.setCornerRadius((float) radius);
			android.view.ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
			params.width = itemWidth;
			params.height = itemHeight;
			imageView.setLayoutParams(params);
			imageView.setCacheGroup(this.activity.tag);

			TextView textView = (TextView) containerView.findViewById(R.id.cover_item_text);
			ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
			textParams.width = itemWidth;
			textParams.height = itemHeight;
			textView.setLayoutParams(textParams);
			// Visibility 8 is GONE, so neither the index nor the text label shows in this list.
			v.findViewById(R.id.index).setVisibility(8);
			textView.setVisibility(8);

			ImageParams imageParams = ImageParams.createPreset("rect", 1);
			imageView.setOrientationListener(imageParams);
		}

		ViewGroup containerView = (ViewGroup) v.findViewById(R.id.item_container);
		RoundRectAsyncImageView imageView = (RoundRectAsyncImageView) containerView.findViewById(R.id.cover_item_image);
		Photo photo = (Photo) this.items.get(position);

		// The view is reset before its source and URL are set, and reloaded only after rotation
		// and tag are applied, so a recycled row loads the photo at the new position.
		imageView.reset();
		imageView.setSourceType(this.activity.coverTypeOf(photo));

		// Source type 1 loads from the photo server path built from the photo's user id and image
		// key, plus the "!px320" suffix; any other type loads the local image path.
		if (imageView.getSourceType() == 1)
			imageView.setImageUrl(new StringBuilder("http://cdn.example/photos/").append(photo.getUserId()).append("/").append(photo.getImageKey()).append("!px320").toString());
		else {
			imageView.setImageUrl(photo.getImagePath());
		}

		imageView.applyRotation(photo.normalizeOrientation());
		imageView.setTag(photo);

		imageView.reload();

		return v;
	}
}
