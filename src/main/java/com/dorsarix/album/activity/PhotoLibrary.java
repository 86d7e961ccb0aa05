/*
 * Process-wide holder of the device's image list. getInstance creates it once and afterwards only
 * swaps in the latest activity. Each construction or reload starts a new MediaQueryRunnable thread
 * that replaces photos when it finishes. Until a query finishes, photos is an empty list and
 * isEmpty returns true.
 */
package com.dorsarix.album.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PhotoLibrary {

    private PhotoLibrary(Activity activity) {
        photos = new ArrayList();
        this.activity = activity;
        Thread thread = new Thread(new MediaQueryRunnable(this));
        thread.start();
    }

    public static PhotoLibrary getInstance(Activity activity) {
        if (instance == null) {
            instance = new PhotoLibrary(activity);
        } else {
            instance.setActivity(activity);
        }
        return instance;
    }

    private void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void reload() {
        Thread thread = new Thread(new MediaQueryRunnable(this));
        thread.start();
    }

    public List getPhotos() {
        return photos;
    }

    public boolean isEmpty() {
        if (photos.size() == 0)
            return true;
        else
            return false;
    }

    public List photos;
    public Activity activity;
    public static PhotoLibrary instance;

}
