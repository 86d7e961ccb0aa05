/*
 * Builds, off the UI thread, the list of local photos offered for import, then shows them. With no
 * paths given, it keeps library photos in camera or album folders ending in .jpg or .jpeg,
 * dropping those whose computed id matches a photo of a youpai story for the current baby. With
 * paths given, it picks the library entries with exactly those paths. Each kept entry whose file
 * still exists becomes a LocalPictureItem in activity.pictureItems. onPostExecute then closes the
 * progress dialog shown in onPreExecute and calls refreshPictures.
 */
package com.dorsarix.album.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.PhotoDateInfo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.widget.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LoadLocalPicturesTask extends
		AsyncTask<Void, Void,List<PhotoDateInfo>>{
	
	final  ImportPicturesActivity activity;
	String[] paths;
	MessageDialog progressDialog;
	
	public LoadLocalPicturesTask(
			ImportPicturesActivity importPicturesActivity,String[]paths) {
		this.activity=importPicturesActivity;
		this.paths=paths;
	}
	
	protected List<PhotoDateInfo> loadPictures(Void... params) {
		List<PhotoDateInfo> newPictures = new ArrayList<PhotoDateInfo>();
		List<PhotoDateInfo> photos = PhotoLibrary.getInstance(activity).getPhotos();
		
		// When the library is empty, paths stays null and newPictures stays empty, so no items are
		// added.
		if(paths==null){
			//首先过滤优拍里的照片
			if (!PhotoLibrary.getInstance(activity).isEmpty()) {
				Album user = WuliApplication.getInstance().getCurrentUser();
				List<Spot> spots = AreaItemStore.getAreaItemStore().queryItems(
						"baby_id=?", new String[] { String.valueOf(user.getCurrentBabyId()) });
				// 筛选出优拍故事
				List<Spot> valueSpots = new ArrayList<Spot>();
				for (Spot spot : spots) {
					// 1. check share_url
					if (spot.getOpenUdid().equals(ConfigPrefs.getInstance().getYoupaiPath())) {
						// 2. check baby_id
						if (spot.getBabyId() == user.getCurrentBabyId()) {
							List<Photo> backRemovePhotos = new ArrayList<Photo>();
							for (Photo photo : spot.getPhotos()) {
								if (!TextUtils.isEmpty(photo.getImagePath())) {
									// The id hashes the youpai path, user id, baby id, order time
									// and image path in the same order used below for library
									// photos. A story photo and a library photo therefore get
									// equal ids only when those five values agree.
									photo.setPhotoId(Md5Util.md5(new StringBuilder(String.valueOf(ConfigPrefs.getInstance().getYoupaiPath())).append(photo.getUserId()).append(spot.getBabyId()).append(photo.getOrderTime()).append(photo.getImagePath()).toString()));
								}
								// Photos are copied to a separate list first, so removePhoto is
								// never called inside the loop over spot.getPhotos().
								backRemovePhotos.add(photo);
							}
							for (Photo remove : backRemovePhotos) {
								// Only photos whose caption equals the youpai path stay in the
								// spot; a spot left with no photos is not kept in valueSpots.
								if (!remove.getCaption().equals(ConfigPrefs.getInstance().getYoupaiPath())) {
									spot.removePhoto(remove);
								}
							}
							if (spot.getPhotoCount() > 0) {
								valueSpots.add(spot);
							}
						}
					}
				}
				// 0. local photos : from library + from youpai
				List<String> localPictures = new ArrayList<String>();
				for (PhotoDateInfo photo : photos) {
					String realPath = photo.getPath();
					String path = realPath.toLowerCase();
					// Lower-casing first makes the folder and extension checks case-insensitive,
					// so a path like DCIM/IMG_1.JPG passes.
					if((path.indexOf("camera")>-1 || path.indexOf("dcim")>-1 || path.indexOf("相机")>-1 || path.indexOf("相册")>-1)
							&&  
						(path.endsWith(".jpg") || path.endsWith(".jpeg"))){

						boolean match = false;
						// match by title
						String id = Md5Util.md5(new StringBuilder(String.valueOf(ConfigPrefs.getInstance().getYoupaiPath())).append(user.getUserId()).append(user.getCurrentBabyId()).append(photo.getDateMillis()).append(photo.getPath()).toString());
						// A match removes the story photo, so each story photo can hide at most
						// one library file. The break after an emptied spot is taken out of
						// valueSpots stops the loop from going on over the changed list.
						for (Spot spot : valueSpots) {
							for (Photo p : spot.getPhotos()) {
								if (p.getPhotoId().equals(id)) {
									spot.removePhoto(p);
									match = true;
									break;
								}
							}

							if (match) {
								if (spot.getPhotoCount() == 0) {
									valueSpots.remove(spot);
								}
								break;
							}
						}
						if(!match){
							localPictures.add(realPath);
							newPictures.add(photo);
						}
						
					}
				}
				
				// The unmatched paths replace the null field.
				paths=new String[localPictures.size()];
				localPictures.toArray(paths);
			}
		}else{
			// A path with no library entry is skipped, and a path listed twice adds the same entry
			// twice.
			for(int i=0;i<paths.length;i++){
				for(PhotoDateInfo pdi:photos){
					if(paths[i].equals(pdi.getPath())){
						newPictures.add(pdi);
						break;
					}
				}
			}
		}
		
		for (PhotoDateInfo p : newPictures) {
			String path = p.getPath();
			// Entries whose file no longer exists still stay in the returned list but get no
			// LocalPictureItem; items are appended, as this task never clears pictureItems.
			if (new File(path).exists()) {
				LocalPictureItem lpi = new LocalPictureItem(activity, p);
				activity.pictureItems.add(lpi);
			}
		}
		return newPictures;	
	}
	
	protected void onLoadFinished(List<PhotoDateInfo> newPictures){
		progressDialog.dismiss();
		
		//可以重新显示图片列表了
		activity.refreshPictures();
	}

	@Override
	protected List<PhotoDateInfo> doInBackground(Void... params) {
		return loadPictures(params);
	}
	
	@Override
	protected void onPostExecute(List<PhotoDateInfo> result) {
		onLoadFinished(result);
	}
	
	@Override
	protected void onPreExecute() {
		// The dialog is built once per task and cannot be closed by touching outside it;
		// onLoadFinished dismisses it.
		if(progressDialog==null){
			progressDialog = new MessageDialog(activity, "正在读取本地照片");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		
		progressDialog.show();
	}
}
