/*
 * Produces a bitmap for an AsyncImageView2 in the background and rotates it on the UI thread
 * before delivery. The background step returns either the placeholder or a bitmap decoded from
 * path. The UI step reads the orientation with ImageUtil.readOrientation. For 90, 180 or 270
 * degrees it redraws the bitmap into a new ARGB_8888 bitmap. The result then goes to
 * onBitmapLoaded with false.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageUtil;

public class RotateBitmapTask extends AsyncTask {

    final AsyncImageView2 owner;

    String url;
    String path;
    String cacheKey;
    Bitmap placeholder;

    public RotateBitmapTask(AsyncImageView2 owner, String url, String path,
                            String cacheKey, Bitmap placeholder) {
        this.owner = owner;
        this.url = url;
        this.path = path;
        this.cacheKey = cacheKey;
        this.placeholder = placeholder;
    }

    /**
     * A null keyBuilder or a non-null placeholder returns the placeholder, so the file is decoded
     * only when a size is set and there is no placeholder.
     */
    protected Bitmap decodeOrFallback(Void... v) {
        if (owner.keyBuilder == null) {
            return placeholder;
        } else if (placeholder != null) {
            return placeholder;
        } else {
            return ImageUtil.decodeFile(path, null);
        }
    }


    protected void applyRotation(Bitmap bitmap) {
        if(bitmap != null){
            // The orientation comes from the cache file for owner.imageUrl, not from the path
            // decoded in the background.
            String path = ImageLoader.getInstance().getImageCache().getFilePath(owner.imageUrl);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int rotation = ImageUtil.readOrientation(path);
            if(rotation == 90 || rotation == 180 || rotation == 270){
                int width = w;
                int height = h;
                if(rotation == 90 || rotation == 270){
                    width = h;
                    height = w;
                }
                float cx = width / 2f;
                float cy = height / 2f;
                final Matrix matrix = new Matrix();
                // For quarter turns the canvas swaps its sides. For example, a 400×300 bitmap at
                // 90 gets a 300×400 canvas, is translated by (-50, 50) so its center lands on
                // (150, 200), and is then rotated about that center.
                matrix.setTranslate((width - w) / 2f, (height - h) / 2f);
                matrix.postRotate(rotation, cx, cy);
                Bitmap result = null;
                try{
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(result);
                    canvas.drawBitmap(bitmap, matrix, null);
                    // The source is recycled only after drawing succeeds. If allocation or drawing
                    // throws, the catch leaves the unrotated bitmap to be delivered.
                    bitmap.recycle();
                    bitmap = result;
                }catch (Throwable e){
                }
            }
            // A null result is never delivered, so the view is left as it is.
            owner.onBitmapLoaded(bitmap, false);
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return decodeOrFallback();
    }

    @Override
    protected void onPostExecute(Object result) {
        applyRotation((Bitmap) result);
    }
}
