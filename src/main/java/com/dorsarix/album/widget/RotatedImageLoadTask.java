/*
 * Decodes a sampled image from a file in the background. On the UI thread it rotates the image by
 * the orientation read in the constructor, then hands it to onBitmapLoaded with false.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.dorsarix.album.image.ImageUtil;

class RotatedImageLoadTask extends AsyncTask {
    final AsyncImageView2 view;
    String path;
    int rotation;
    public RotatedImageLoadTask(AsyncImageView2 view, String path) {
        this.view = view;
        this.path = path;
        // The orientation is read here on the constructing thread, not in the background step.
        rotation = ImageUtil.readOrientation(this.path);
    }

    /**
     * Decodes a sampled bitmap bounded by the view's keyBuilder size; the key passed along is the path
     * with an "AsyncImageView:" prefix.
     */
    protected Bitmap decodeImage(Void... v) {
        return ImageUtil.decodeSampledBitmap(path, view.keyBuilder, "AsyncImageView:"+path);
    }

    protected void applyRotation(Bitmap bitmap) {
       // A null decode delivers nothing.
       if(bitmap != null){
           int w = bitmap.getWidth();
           int h = bitmap.getHeight();
           // Any other orientation, including 0, delivers the bitmap as decoded.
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
               // The translation centers the source in the swapped canvas before the rotation
               // about its center. For example, 640×480 at 270 becomes 480×640, translated by
               // (-80, 80).
               matrix.setTranslate((width - w) / 2f, (height - h) / 2f);
               matrix.postRotate(rotation, cx, cy);
               Bitmap result = null;
               try{
                   result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                   final Canvas canvas = new Canvas(result);
                   canvas.drawBitmap(bitmap, matrix, null);
                   // If creating or drawing the new bitmap throws, the source is kept and
                   // delivered unrotated.
                   bitmap.recycle();
                   bitmap = result;
               }catch (Throwable e){
               }
           }
           view.onBitmapLoaded(bitmap, false);
       }
    }

    @Override
    protected void onPreExecute() {
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        return decodeImage();
    }
    @Override
    protected void onPostExecute(Object result) {
        applyRotation((Bitmap) result);
    }
}
