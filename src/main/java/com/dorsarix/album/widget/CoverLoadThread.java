/*
 * Background thread that decodes a cover for an AsyncImageView and hands it to the UI by posting a
 * BitmapSetRunnable. A file the image cache already holds for url, found through getFilePath, is
 * decoded as it is. Otherwise view.imageUrl is decoded and, when view.imageRotation is not 1,
 * redrawn rotated onto a new bitmap. The result is posted only if deliver is set and the view
 * still has the same cache group and shows this url as its image or thumbnail, so a result for an
 * image the view has moved away from is dropped.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageUtil;

import java.io.File;

public class CoverLoadThread extends Thread {
    String url;
    String key;
    
    boolean deliver;
   
  final AsyncImageView view;
  
    protected CoverLoadThread(AsyncImageView view, String url, String key, boolean deliver) {
          super();
          this.view = view;
          this.url = url;
          this.key = key;
          this.deliver = deliver;
    }

    @Override
     public void run() {
      Bitmap bitmap = null;
        String filepath_cache = ImageLoader.getInstance().getImageCache().getFilePath(url);
        File file_cache = new File(filepath_cache);
        if ( file_cache.exists() ) {
        	bitmap = ImageUtil.decodeSampledBitmap(filepath_cache, view.orientationListener, "AsyncImageView:"+filepath_cache);
        } else {
        	bitmap = ImageUtil.decodeSampledBitmap(view.imageUrl, view.orientationListener, "AsyncImageView:"+view.imageUrl);
		    if (bitmap == null) {
		    	 return ;
		    }
       	
           
      // The rotation is read once, so the swap test and the canvas size use one value; rotations 2
      // and 4 swap the sides, e.g. 640x480 becomes 480x640.
      int imageRotation = view.imageRotation;
         
	        if ( imageRotation != 1 ) {
	        	//检测是否需要旋转
	        	int width = bitmap.getWidth();
	          	int height = bitmap.getHeight(); 
	        	int width_temp, height_temp;
	        	
		        if ( imageRotation == 2 
		         			        || imageRotation == 4 ) {
		      		width_temp = height;
		            height_temp = width;
		      	} else  {
		      		height_temp = height;
		            width_temp = width;
		      	}
		       
				final float px = width_temp / 2.0f;
		        final float py = height_temp / 2.0f;
		    	
		  
				Matrix m = new Matrix();
				  
		          m.setTranslate((width_temp-width)/2.0f, (height_temp-height)/2.0f);  
		          m.postRotate( this.view.getRotationDegrees(), px, py);
		          
		          // If creating or drawing the rotated copy throws, the unrotated bitmap is kept
		          // and still delivered.
		          try {
			        Bitmap rotated = Bitmap.createBitmap(width_temp, height_temp, Bitmap.Config.ARGB_8888);
			        
			        final Canvas canvas = new Canvas(rotated);
			        
			        canvas.drawBitmap(bitmap, m, null);
			        bitmap.recycle();
			        bitmap = rotated;
		          } catch ( Throwable e ) {
		        	   
		          } 
	        } 
        }
		    
		    // The view's fields are read at this point on this thread, after decoding, so the
		    // comparison reflects what the view holds now, not when the thread started.
		    if ( this.deliver && view.cacheGroup.equals(this.key) && ( this.url.equals(view.imageUrl) || this.url.equals(view.thumbUrl) ) && bitmap != null) {
		       view.handler.post(new BitmapSetRunnable(this, bitmap));
		    }
      }
  }
