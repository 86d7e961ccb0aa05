/*
 * Holds one block of photos for PhotoGroupAdapter, with a flag that adapter reads to decide
 * whether the block's date header is shown.
 */
package com.dorsarix.album.adapter;

import com.dorsarix.album.model.Photo;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroup {
    boolean showDate;
    List photos = new ArrayList();

    public List getPhotos() {
        return photos;
    }

    public void addPhoto(Photo photo) {
        photos.add(photo);
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }
}
