/*
 * Passes the clicked view's tag, which must be a Photo, to the adapter listener's onPhotoTap.
 */
package com.dorsarix.album.adapter.grid;

import android.view.View;

import com.dorsarix.album.model.Photo;

class ItemClickListener implements View.OnClickListener {
    final PhotoGridAdapter owner;
    
    ItemClickListener(PhotoGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Photo photo = (Photo) v.getTag();
        owner.listener.onPhotoTap(photo);
    }

}
