/*
 * Pager adapter that loads each photo into a UrlTouchImageView, from a remote URL when the photo
 * has an image key and from its image path otherwise.
 */
package com.dorsarix.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dorsarix.album.image.ImageParams;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.widget.GalleryViewPager;
import com.dorsarix.album.widget.ToggleListener;
import com.dorsarix.album.widget.UrlTouchImageView;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {
 
	private ToggleListener touchListener;
	
	public UrlPagerAdapter(Context context, List files,
			String title) {
		super(context, files, title);
	}

	public void setTouchListener(ToggleListener listener) {
		this.touchListener = listener;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		UrlTouchImageView view = new UrlTouchImageView(context);
		Photo item = (Photo) items.get(position);
		String uniqueKey = item.getImagePath();
		// Stays null for photos without an image key, so only remote photos get a smaller preview
		// URL.
		String smallImageUrl = null;

		if (!TextUtils.isEmpty(item.getImageKey())) {
			// The URL joins the base, the user id and the image key with a size suffix: user 42
			// and key abc give <base>/42/abc!px640, and the preview URL below ends in !px320
			// instead.
			uniqueKey = "http://photo-bucket.example/photos" + "/" + item.getUserId()
					+ "/"
					+ item.getImageKey()
					+ "!px640";
			smallImageUrl = "http://photo-bucket.example/photos" + "/" + item.getUserId()
					+ "/"
					+ item.getImageKey()
					+ "!px320";
		}

		view.loadImage(uniqueKey, smallImageUrl, title,
				item.normalizeOrientation(),
				ImageParams.createPreset("rect", 0),
				touchListener);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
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
		// super runs first so that the zoom reset reaches the previous page's view before this
		// method replaces it.
		super.setPrimaryItem(container, position, object);

		GalleryViewPager vp = (GalleryViewPager) container;
		vp.touchImageView = ((UrlTouchImageView) object).getImageView();
		return;
	}
}
