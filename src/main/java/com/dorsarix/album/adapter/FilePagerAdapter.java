/*
 * Pager adapter that shows each photo, read from its local image path, in a FileTouchImageView.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dorsarix.album.model.Photo;
import com.dorsarix.album.widget.FileTouchImageView;
import com.dorsarix.album.widget.GalleryViewPager;

import java.util.List;

public class FilePagerAdapter extends BasePagerAdapter{
	public FilePagerAdapter(Context context, List files,
			String title) {
		super(context, files, title);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FileTouchImageView view = new FileTouchImageView(context);
		Photo item = (Photo) items.get(position);
		String uniqueKey = item.getImagePath();
		view.buildCacheKey(uniqueKey);
		
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Index 0 adds the page at the front of the container's children;
		// BasePagerAdapter.destroyItem later removes this same view.
		container.addView(view, 0);
		return view;
	}

	/**
	 * Stores the image view of the current page in the
	 * {@link GalleryViewPager}.
	 * 
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// super must run first: it resets the zoom on the image view stored by the previous call
		// before this method replaces it, so leaving a page resets that page's zoom.
		super.setPrimaryItem(container, position, object);

		GalleryViewPager vp = (GalleryViewPager) container;
		vp.touchImageView = ((FileTouchImageView) object).getImageView();
		return;
	}
}
