package com.dorsarix.album.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorsarix.album.model.Photo;
import com.dorsarix.album.widget.GalleryViewPager;

import java.util.List;

/**
 * Base {@link PagerAdapter} over a list of photo records. It tracks the
 * current page and keeps the {@link GalleryViewPager}'s image view in step
 * with it.
 * 
 */
public class BasePagerAdapter extends PagerAdapter {

	protected final List items;
	/**
	 * -1 means no page has been primary yet, so the first setPrimaryItem always counts as a
	 * change.
	 */
	protected int currentPosition = -1;

	protected PositionCallback listener;

	protected final Context context;
	protected String title = null;

	public BasePagerAdapter(Context context, List items,
			String title) {
		this.items = items;
		this.context = context;
		this.title = title;
	}
	
	/**
	 * Leaves items and context null. Callers of this constructor must not reach getCount or the
	 * item methods.
	 */
	public BasePagerAdapter(){
		this.items = null;
		this.context = null;
	}
	
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	
	public void setListener(PositionCallback listener) {
		this.listener = listener;	
	}

	/**
	 * 替换相册里的原有记录
	 */
	
	public void replaceItem(Photo newConfig) {
		// Items are matched by photo id, and only the first match is replaced, at the same index.
		// Every item must be a Photo, and newConfig's photo id must be non-null.
		for (int i = 0; i < items.size(); i++) {
			Photo photo = (Photo) items.get(i);
			if (newConfig.getPhotoId().equals(photo.getPhotoId())) {
				items.remove(photo);
				items.add(i, newConfig);
				break;
			}
		}
	}
	
	/**
	 * 删除相册中的内容
	 */
	
	public void removeItem(Photo newConfig) {
		// Removes only the first item whose title matches. With no match the list is unchanged.
		for (int i = 0; i < items.size(); i++) {
			Photo photo = (Photo) items.get(i);
			if (newConfig.getPhotoId().equals(photo.getPhotoId())) {
				items.remove(photo);
				break;
			}
		}
	}

	
	/**
	 * Remove a page for the given position. The adapter is responsible for
	 * removing the view from its container, although it only must ensure this
	 * is done by the time it returns from
	 * {@link PagerAdapter#finishUpdate(ViewGroup)}.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Each page is its own view, so the key object is the view to remove.
		container.removeView((View) object);
	}

	
	@Override
	public void finishUpdate(ViewGroup container) {

	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Determines whether a page View is associated with a specific key object
	 * as returned by instantiateItem(ViewGroup, int). This method is required
	 * for a PagerAdapter to function properly.
	 * 
	 * @param view
	 *            Page View to check for association with object
	 * @param object
	 *            Object to check for association with view
	 * @return true if view is associated with the key object object
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because subclasses return the page view itself as its key.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable bundle, ClassLoader classLoader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	/**
	 * When the current page changes, resets the image view of the previous
	 * page held by the {@link GalleryViewPager} and notifies the listener.
	 * 
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);

		// Container must be a GalleryViewPager. The outgoing page's zoom is reset, and the
		// listener fires only on a real position change.
		if (currentPosition != position) {
			GalleryViewPager vp = (GalleryViewPager) container;
			if (vp.touchImageView != null) {
				vp.touchImageView.resetZoom();
			}
			currentPosition = position;
			if (listener != null) {
				listener.onPositionChanged(currentPosition);
			}
		}
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

}
