/*
 * Runs on a worker thread started by PhotoLibrary. It reads the _data path of each row of the
 * image query into a new list of PhotoDateInfo, replaces the library's photo list with it, and
 * then fires a global refresh.
 */
package com.dorsarix.album.activity;

import android.database.Cursor;

import com.dorsarix.album.listener.RefreshDispatcher;
import com.dorsarix.album.model.PhotoDateInfo;
import com.dorsarix.album.util.MediaStoreUtil;

import java.util.ArrayList;
import java.util.List;

class MediaQueryRunnable implements Runnable {
    final PhotoLibrary owner;

    MediaQueryRunnable(PhotoLibrary l) {
        owner = l;
    }

    @Override
    public void run() {
        List photos = new ArrayList();
        Cursor cursor = MediaStoreUtil.queryImages(owner.activity);
        // A null or empty cursor still results in an empty list being installed and a refresh
        // being dispatched.
        if (cursor != null && cursor.moveToFirst()) {
            int i = 0;
            String path;
            int j;
            do {
                if (i >= cursor.getCount())
                    break;
                cursor.moveToPosition(i);
                j = cursor.getColumnIndexOrThrow("_data");
                path = cursor.getString(j);
                photos.add(new PhotoDateInfo(path));
                i++;
            } while (true);
            cursor.close();
        }
        // The list is built completely before it replaces the library's list.
        owner.photos = photos;
        RefreshDispatcher.getInstance().dispatchRefresh();
    }
}
