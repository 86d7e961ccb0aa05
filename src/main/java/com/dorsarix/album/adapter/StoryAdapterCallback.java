/*
 * Callbacks a photo grid adapter uses to report refresh requests, item actions, photo selection
 * and photo swaps to its host.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.model.Photo;

public interface StoryAdapterCallback {
	public void onRefresh();
	public void onItemAction(View view, int action, Photo photo);
	public void onPhotoSelected(Photo photo);
	public void onPhotoSwap(Photo sources, Photo target);
}
