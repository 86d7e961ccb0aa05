/*
 * Loads local photos in the background while a loading dialog shows. onPreExecute creates the
 * dialog once and reuses it. doInBackground keeps PhotoLibrary photos whose JPEG paths contain one
 * of four folder substrings, stores those paths in photoPaths, and adds a PhotoHolder to
 * activity.photoEntries for each kept file that still exists. onPostExecute dismisses the dialog
 * and refreshes the activity's list.
 */
package com.dorsarix.album.activity;

import android.os.AsyncTask;

import com.dorsarix.album.model.PhotoDateInfo;
import com.dorsarix.album.widget.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LoadLocalPhotosTask extends AsyncTask {
	final SelectPublishedPhotoActivity activity;
	
	MessageDialog loadingDialog;
	
  String[] photoPaths;
	
	public LoadLocalPhotosTask(
			SelectPublishedPhotoActivity activity) {
		this.activity = activity;
	}
	
	protected List loadPhotos(Void... unused) {
		List list = 
				new ArrayList();
		List photos = 
				PhotoLibrary.getInstance(activity)
						.getPhotos();
		if (!PhotoLibrary.getInstance(activity)
				.isEmpty()) {
			List paths = 
					new ArrayList();
			Iterator i = 
					photos.iterator();
			while (i.hasNext()) {
				PhotoDateInfo info = (PhotoDateInfo)i.next();
				String path = info.getPath();
				// Lowercasing makes the folder and extension checks case-insensitive, so IMG_1.JPG
				// under DCIM is kept.
				String lowercasePath = path.toLowerCase();
				// keep only JPEG files from camera folders
				if (lowercasePath.indexOf("camera") == -1 &&
						lowercasePath.indexOf("dcim") == -1 &&
						lowercasePath.indexOf("相机") == -1 &&
						lowercasePath.indexOf("相册") == -1) {
					continue;
				}
				if (!lowercasePath.endsWith(".jpg") &&
						!lowercasePath.endsWith(".jpeg")) {
					continue;
				}
				
				paths.add(path);
				list.add(info);
			}
			
			// photoPaths stays null when the library is empty.
			this.photoPaths = new String[paths.size()];
			paths.toArray(
					this.photoPaths);
		}
		
		// The returned list still holds filtered photos whose files are missing; only photoEntries
		// skips them.
		Iterator i = 
				list.iterator();
		while (i.hasNext()) {
			PhotoDateInfo info = (PhotoDateInfo)i.next();
			String path = info.getPath();
			File file = 
					new File(path);
			if (file.exists()) {
				PhotoHolder ph = 
						new PhotoHolder(
								activity,
								info);
				activity.photoEntries.add(ph);
			}
		}
		
		return list;
	}
	
	protected void onPhotosLoaded(List obj) {
		loadingDialog.dismiss();
		activity.refreshList();
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		return loadPhotos((Void[])args);
	}
	@Override
	protected void onPostExecute(Object result) {
		onPhotosLoaded((List)result);
	}
	@Override
	protected void onPreExecute() {
		if (loadingDialog == null) {
				loadingDialog = 
						new MessageDialog(activity, 
								"正在读取本地照片");
				// Touches outside the dialog cannot dismiss it while loading runs.
				loadingDialog.setCanceledOnTouchOutside(false);
		}        
		loadingDialog.show();
	}
}
