/*
 * Toggles one photo in the adapter's shared selection list when its cell is tapped, then refreshes
 * the list so the selection icons redraw.
 */
package com.dorsarix.album.adapter;

import android.view.View;

import com.dorsarix.album.model.Photo;

class PhotoSelectListener implements View.OnClickListener {

    final StoryPhotoAdapter adapter;

    PhotoSelectListener(StoryPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // getView stores the Photo in the cell's tag.
        Photo photo = (Photo) view.getTag();
        if (adapter.isSelected(photo)) {
            adapter.selectedPhotos.remove(photo);
        } else {
            adapter.selectedPhotos.add(photo);
        }
        adapter.notifyDataSetChanged();
    }
}
