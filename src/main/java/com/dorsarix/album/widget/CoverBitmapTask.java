/*
 * AsyncTask that produces a cover bitmap for an AsyncImageView. doInBackground returns the
 * preloaded bitmap when one is given. Otherwise it decodes url, but only when the view has an
 * orientation listener. onPostExecute then turns the bitmap to the view's imageRotation and
 * applies it. If the view is no longer requested when the result arrives, the bitmap is recycled
 * instead of shown.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.dorsarix.album.image.ImageFactory;
import com.dorsarix.album.image.ImageUtil;

public class CoverBitmapTask extends AsyncTask {
  String path;
  String url;
  String key;
  Bitmap preloaded;
   
  final AsyncImageView view;
  
  public CoverBitmapTask(AsyncImageView view, String path, String url, String key, Bitmap preloaded) {
      super();
      this.view = view;
      this.path = path;
      this.url = url;
      this.key = key;
      this.preloaded = preloaded;
  }
  
    
  protected Bitmap loadBitmap(Void... params) {
  	
  	 if ( view.orientationListener == null ) {
  		return preloaded;
  	} else {
  		if ( preloaded != null ) {
  			return preloaded;
  		} else {
  			return ImageUtil.decodeFile(url, "AsyncImageView");
  		}
   	} 
  }

  protected void applyBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      if ( !this.view.requested  ) {
      	ImageFactory.recycle(bitmap);
      } else {
      	//检测是否需要旋转
      	int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
      	// Rotation 1 keeps the bitmap as is; values 2 and 4 swap the sides, so a 400x300 bitmap is
      	// redrawn onto a 300x400 canvas.
      	if( view.imageRotation != 1 ) {
	       	int width_temp, height_temp;
	      	if ( view.imageRotation == 2 
	         			        || view.imageRotation == 4 ) {
	      		width_temp = height;
	            height_temp = width;
	      	} else  {
	      		height_temp = height;
	            width_temp = width;
	      	}
	       
			final float px = width_temp / 2.0f;
	        final float py = height_temp / 2.0f;
	    	
			Matrix m = new Matrix();
			  
	        // The translation centres the source on the new canvas, e.g. (300-400)/2 = -50 in x
	        // and (400-300)/2 = 50 in y, and the rotation then turns it about the canvas centre
	        // (150, 200).
	        m.setTranslate((width_temp-width)/2.0f, (height_temp-height)/2.0f);  
	        m.postRotate( this.view.getRotationDegrees(), px, py);
	        
	        // If building the rotated copy throws, the original bitmap is left in place and
	        // applied instead.
	        try {
		        Bitmap rotated = Bitmap.createBitmap(width_temp, height_temp, Bitmap.Config.ARGB_8888);
		        final Canvas canvas = new Canvas(rotated);
		        canvas.drawBitmap(bitmap, m, null);
		        bitmap.recycle();
		        bitmap = rotated;
	        } catch ( Throwable e ) {
	        	 
	        }
		}
      	
        view.applyBitmap(bitmap, false, false);
      }
    }
  }

  @Override
  protected Object doInBackground(Object... params) {
    return loadBitmap();
  }

  @Override
  protected void onPostExecute(Object result) {
    applyBitmap((Bitmap)result);
  }

  @Override
  protected void onPreExecute() {
  }

}
