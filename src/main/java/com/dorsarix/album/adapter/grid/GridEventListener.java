/*
 * Callbacks for the grid adapter's host; the package's click listeners call onActionTap,
 * onPhotoTap and onSelectionChanged.
 */
package com.dorsarix.album.adapter.grid;

import android.view.View;

import com.dorsarix.album.model.Photo;

public interface GridEventListener {
    public void onItemTap(View v, int position, Photo item);
    public void onActionTap();
    public void onPhotoTap(Photo photo);
    public void onSelectionChanged();
}
