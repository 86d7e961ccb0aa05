/*
 * Wraps one library photo, as a PhotoDateInfo, that was kept as a candidate for import.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.model.PhotoDateInfo;

//用于暂存本地照片
public class LocalPictureItem {
	PhotoDateInfo picture;

    final ImportPicturesActivity activity;
    public LocalPictureItem(ImportPicturesActivity activity,PhotoDateInfo picture) {
    	this.activity=activity;
        this.picture = picture;
    }

}
