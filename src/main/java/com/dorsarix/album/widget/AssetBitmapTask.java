/*
 * Decodes a bitmap from the app's assets on a background thread. Back on the UI thread, a non-null
 * result goes to the AsyncImageView2 through onBitmapLoaded with false.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

class AssetBitmapTask extends AsyncTask {
    final AsyncImageView2 view;
    String path;

    public AssetBitmapTask(AsyncImageView2 view, String path) {
        this.view = view;
        this.path = path;
    }
    protected Bitmap decodeAsset(Void... v) {
        InputStream is = null;
        Bitmap bm = null;
        try {
            is = view.context.getAssets().open(path);
            bm = BitmapFactory.decodeStream(is);
        } catch ( IOException e) {
            e.printStackTrace();
        }
        return bm ;
    }

    protected void showBitmap(Bitmap bitmap) {
       if(bitmap != null){
           view.onBitmapLoaded(bitmap, false);
       }
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        return decodeAsset();
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }
}
