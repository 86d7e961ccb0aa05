/*
 * Loads the image for a UrlTouchImageView's url on a worker thread and shows it upright on the
 * main thread. decodeInBackground prefers the image cache's file for the url when it exists,
 * otherwise decodes the url itself, in both cases sampling through the view's cacheKeyProvider and
 * reading the orientation into the rotation field. showBitmap then redraws the bitmap rotated for
 * 90, 180 or 270 degrees and passes it to setBitmap.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageUtil;

import java.io.File;

class UrlBitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final UrlTouchImageView view;
    String url;
    /**
     * Written in doInBackground and read in onPostExecute, where AsyncTask makes the write
     * visible; any value other than 90, 180 or 270 means no rotation.
     */
    int  rotation;

    public UrlBitmapLoadTask(UrlTouchImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    protected Bitmap decodeInBackground(Void... parms) {
        Bitmap bitmap = null;
        String cacheFile = ImageLoader.getInstance().getImageCache()
                .getFilePath(this.url);
        File file = new File(cacheFile);
        if (file.exists()) {
            // The third argument names the source with a UrlTouchImageView: prefix, so it differs
            // between the cache file and the raw url.
            bitmap = ImageUtil.decodeSampledBitmap(cacheFile,
                    this.view.cacheKeyProvider, "UrlTouchImageView:" + cacheFile);
            rotation = ImageUtil.readOrientation(cacheFile);
        } else {
            bitmap = ImageUtil.decodeSampledBitmap(this.url,
                    this.view.cacheKeyProvider, "UrlTouchImageView:" + this.url);
            rotation = ImageUtil.readOrientation(this.url);
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap bitmap) {
        if(null != bitmap)
        {
            if(!this.view.imageUrl.startsWith("http://"))
            {
                int max = bitmap.getWidth();
                int min = bitmap.getHeight();
                // For a 300x400 bitmap at 270 degrees the output is 400x300; the translate by (50,
                // -50) moves the source centre (150, 200) to the pivot (200, 150), so it turns in
                // place. At 180 the size is unchanged and the translate is zero.
                if(rotation == 90 || rotation == 180 || rotation == 270){
                    int w = max;
                    int h = min;
                    if(rotation == 90 || rotation == 270) {
                        w = min;
                        h = max;
                    }
                    float sx = ((float) w) / 2.0f;
                    float sy = ((float) h) / 2.0f;
                    Matrix matrix = new Matrix();
                    matrix.setTranslate(((float) (w - max)) / 2.0f,((float) (h - min)) / 2.0f);
                    matrix.postRotate(rotation, sx, sy);
                    try
                    {
                        Bitmap nBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(nBitmap);
                        canvas.drawBitmap(bitmap,matrix,null);
                        // The source is recycled only after the copy is drawn; if creating or
                        // drawing the copy throws, the original is shown unrotated.
                        bitmap.recycle();
                        bitmap = nBitmap;
                    }
                    catch(Throwable th)
                    {
                    }
                }
            }
            this.view.setBitmap(bitmap, false);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... parms) {
        return decodeInBackground(parms);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }
}
