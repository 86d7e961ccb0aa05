/*
 * Plain holder tying a comment item, a time and a type to the detail activity;
 * PublishedPhotoInfoList matches entries by time alone.
 */
package com.dorsarix.album.activity;

import com.dorsarix.album.adapter.CommentItem;

public class PhotoInfo2 {

    final PublishedPhotoDetailedInfoActivity activity;
    CommentItem adapter; 
    long time; 
    int type; 

    public PhotoInfo2(PublishedPhotoDetailedInfoActivity a) {
        super();
        activity = a;
    }
}
