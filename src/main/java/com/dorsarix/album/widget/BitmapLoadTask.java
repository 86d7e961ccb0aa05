/*
 * Decodes an image for a UrlTouchImageView on a worker thread, then rotates it upright on the main
 * thread and hands it to the view. doInBackground calls decodeBitmap, and onPostExecute passes the
 * result to applyRotation. applyRotation reads the orientation of the image-cache file for the
 * view's imageUrl and, for 90, 180 or 270 degrees, redraws the bitmap into a rotated copy before
 * calling setBitmap. A null result leaves the view untouched.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageUtil;

public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final UrlTouchImageView view;
    Bitmap bitmap;
    String cacheKey;
    String path;
    String key;

    public BitmapLoadTask(UrlTouchImageView view, String cacheKey,
            String path, String key, Bitmap bitmap) {
        this.view = view;
        this.cacheKey = cacheKey;
        this.path = path;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
    };

    /**
     * Runs on the worker thread. A supplied bitmap is returned whenever there is one; the file at
     * path is decoded only when the view has a cacheKeyProvider and no bitmap was supplied, and
     * otherwise the supplied value, possibly null, comes back.
     */
    protected Bitmap decodeBitmap(Void... parms) {
        if (this.view.cacheKeyProvider == null) {
            return this.bitmap;
        } else {
            if (this.bitmap != null) {
                return this.bitmap;
            } else {
                return ImageUtil.decodeFile(this.path, null);
            }
        }
    }

    protected void applyRotation(Bitmap bitmap) {
        if (null != bitmap) {
            if (!this.view.imageUrl.startsWith("http://")) {
                String cacheFile = ImageLoader.getInstance().getImageCache()
                        .getFilePath(this.view.imageUrl);
                int max = bitmap.getWidth();
                int min = bitmap.getHeight();
                int rotation = ImageUtil.readOrientation(cacheFile);
                if (rotation == 90 || rotation == 180 || rotation == 270) {
                    // For a 400x300 bitmap at 90 degrees the target is 300x400; the translate by
                    // (-50, 50) moves the source centre to (150, 200), which is the pivot, so the
                    // rotation turns it in place inside the new bounds.
                    int w = max;
                    int h = min;
                    if (rotation == 90 || rotation == 270) {
                        w = min;
                        h = max;
                    }
                    float sx = ((float) w) / 2.0f;
                    float sy = ((float) h) / 2.0f;
                    Matrix matrix = new Matrix();
                    matrix.setTranslate(((float) (w - max)) / 2.0f,
                            ((float) (h - min)) / 2.0f);
                    matrix.postRotate(rotation, sx, sy);
                    try {
                        Bitmap nBitmap = Bitmap.createBitmap(w, h,
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(nBitmap);
                        canvas.drawBitmap(bitmap, matrix, null);
                        // The source is recycled only after the copy has been drawn; if creating
                        // or drawing the copy throws, the original bitmap is shown unrotated.
                        bitmap.recycle();
                        bitmap = nBitmap;
                    } catch (Throwable th) {
                    }
                }
            }
            this.view.setBitmap(bitmap, false);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... parms) {
        return decodeBitmap(parms);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        applyRotation(bitmap);
    }
}
