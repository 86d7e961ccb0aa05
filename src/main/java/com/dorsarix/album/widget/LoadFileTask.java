/*
 * UrlDownloadTask variant that reads the bitmap from a local file, with params[0] as the path. The
 * stream is wrapped with the file length as its total, so read progress reaches the task through
 * ProgressRelay. Any exception is printed and yields a null bitmap.
 */
package com.dorsarix.album.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

public class LoadFileTask extends UrlDownloadTask {

	final FileTouchImageView view2;
	
	public LoadFileTask(FileTouchImageView view) {
		super(view);
		
		view2 = view;
	}
	
	@Override
	protected Bitmap downloadBitmap(String... params) {
		String filepath = params[0];
		Bitmap bmp = null;
		try {
			File file = new File(filepath);
			FileInputStream fis = new FileInputStream(file);
			ProgressInputStream pis = new ProgressInputStream(fis, 8192, file.length());
			pis.setProgressListener(new ProgressRelay(this));
			bmp = BitmapFactory.decodeStream(pis);
		
			pis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bmp;
	}
	
}
