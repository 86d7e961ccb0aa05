/*
 * Scans the device image store for camera JPEGs taken after the last recorded import time and
 * delivers their file paths to the callback. scan runs on the worker thread: it reads every path
 * from the cursor, then filters by folder name, extension and EXIF date. onPostExecute hands the
 * list to the callback on the main thread. Paths stay in cursor order with duplicates removed.
 */
package com.dorsarix.album.task;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.provider.MediaStore.MediaColumns;

import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.util.MediaStoreUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoScanTask extends AsyncTask<Void, Integer, List>{
Context context;

PhotoScanCallback callback;
	
	public PhotoScanTask(Context context,PhotoScanCallback callback){
		this.callback=callback;
		this.context=context;
	}
 /**
  * Returns the EXIF capture time in epoch milliseconds, or -1 when no date can be read in either
  * format.
  */
 private  long parseDateTaken(String path){
	ExifInterface exif;
		Date date =null;
		String source="";
		try {
			exif = new ExifInterface(path);
			source=exif.getAttribute(ExifInterface.TAG_DATETIME);
			// "HH" is the 0-23 hour field, matching the 24-hour EXIF clock.
			SimpleDateFormat smf=new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
			date=smf.parse(source);
		} catch (Throwable e1) {
			// If the colon pattern fails, the same string is retried with slashes as date
			// separators; a null or empty source fails both and gives -1.
			try{
				SimpleDateFormat smf1=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				date=smf1.parse(source);
			}catch(Throwable e2){
				
			}
		}
		return date==null?-1:date.getTime();		
	}
	 
	 
	protected List scan(Void... params){
		  List<String> querys= new ArrayList<String>();
		  long lastImportedAt=ConfigPrefs.getInstance().getLastImportPicturesTime();
		  Cursor allPhotos = MediaStoreUtil.queryImages(context);
		  // If moveToFirst returns false the store is empty, and the scan returns an empty list.
		  if (allPhotos != null && allPhotos.moveToFirst()) {
				  String[] files=new String[allPhotos.getCount()];
				  for(int i=0;i<allPhotos.getCount();i++){
					  allPhotos.moveToPosition(i);
					  files[i]=allPhotos.getString(allPhotos.getColumnIndexOrThrow(MediaColumns.DATA));
				  }
				for(int i=0;i<files.length;i++){
					String path=files[i];
					// Duplicate paths from the store are skipped, so each path appears at most
					// once in the result.
					if(querys.contains(path)){
						continue;
					}
					File source =new File(path);
					// Entries whose file no longer exists on disk are ignored.
					if(!source.exists()){
						continue;
					}
					// A path qualifies if it contains "camera" or "dcim" in any letter case, or
					// either of two fixed Chinese folder names, and ends in .jpg or .jpeg.
					if((path.toLowerCase().indexOf("camera")!=-1||path.toLowerCase().indexOf("dcim")!=-1||path.indexOf("相机")!=-1||path.indexOf("相册")!=-1)
							&&(path.toLowerCase().endsWith(".jpg")||path.toLowerCase().endsWith(".jpeg"))){
						 long time=parseDateTaken(path);
						 // The test is strictly later than the last import, so a photo taken
						 // exactly at lastImportedAt is left out, and undated photos (-1) are
						 // always excluded.
						 if(time>-1&&time>lastImportedAt){
							 querys.add(path);
						 }						 
					  }
				}				  
			  }	  
		return querys;
		 
   }
   
   protected void deliver(List value){
	   callback.onPhotos(value);
   }

	@Override
	protected List doInBackground(Void... params) {
		return scan(params);
	}	
	@Override
	protected void onPostExecute(List result) {
		deliver(result);
	}	
   
}
