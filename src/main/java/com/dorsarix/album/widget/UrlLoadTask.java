/*
 * AsyncTask that loads an image for an AsyncImageView from url and shows it when done. If the
 * image cache already holds a file for url, that file is decoded as it is. Otherwise the image at
 * url is read, starting with its EXIF thumbnail when the view loads lazily and falling back to a
 * full sampled decode. It is then turned to match its EXIF orientation. An empty url or a failed
 * decode shows nothing.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.image.ImageLoader;
import com.dorsarix.album.image.ImageUtil;

import java.io.File;

class UrlLoadTask extends AsyncTask {
  
	final AsyncImageView view;
	String url;
	
	public UrlLoadTask(AsyncImageView view, String url) {
	      super();
	      this.view = view;
	      this.url = url;
	    }

  protected Bitmap decodeBitmap(Void... params) {
  	Bitmap bmp = null;
  	 
    if ( !TextUtils.isEmpty(url) ) { 
    	 String path_32 = ImageLoader.getInstance().getImageCache().getFilePath(url);
    	 File file_32 = new File(path_32);
    	 if ( file_32.exists() ) { //先从缓存文件中加载 
	    	 bmp = ImageUtil.decodeSampledBitmap(path_32, view.orientationListener, "AsyncImageView:"+path_32);
	     } else {
	         final AsyncImageView view = this.view;
	         int orientation;
		     // In lazy mode one ExifInterface supplies both the thumbnail and the orientation, so
		     // the file's metadata is read once.
		     if (view.lazyLoad) {
		         try {
		                ExifInterface exif = new ExifInterface(url);
		                if (exif.hasThumbnail()) {
		                    byte[] thumbData = exif.getThumbnail();
		                    bmp = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
		                }
		                orientation = ImageUtil.getOrientationFromExif(exif);
		           }
		           catch (Throwable t) {
		                t.printStackTrace();
		                // If reading EXIF fails, orientation 1, the EXIF value for normal
		                // orientation, is used and the full decode below still runs.
		                orientation = 1;
		           }
		      }
		      else {
		                // Outside lazy mode only the orientation is read here; the image itself
		                // comes from the sampled decode below.
		                orientation = ImageUtil.readOrientation(url);
		      }
		      if ( bmp == null ) {
		    	  bmp = ImageUtil.decodeSampledBitmap(url, view.orientationListener, "AsyncImageView:"+url);
		      }
		      
		      if ( bmp != null ) {
		    	  
		    	  // Rotation uses the orientation found above, whether the bitmap is the thumbnail
		    	  // or the full decode.
		    	  int rotation = view.degreesToRotation(orientation);
		          bmp = view.rotateBitmap(bmp, rotation);
		      }
	     }
	  }
    return bmp;
  }

  protected void showBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      view.applyBitmap(bitmap, false, false);
    }
  }

  @Override
  protected Object doInBackground(Object... params) {
    return decodeBitmap((Void[])params);
  }

  @Override
  protected void onPostExecute(Object result) {
    showBitmap((Bitmap)result);
  }

	  @Override
	protected void onPreExecute() {
	}

}
