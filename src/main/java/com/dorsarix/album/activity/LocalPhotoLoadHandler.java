package com.dorsarix.album.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dorsarix.album.R;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.PhotoDateInfo;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the importable local photo list on the handler's thread, skipping camera photos already
 * matched to entries in the active page's spots.
 */
class LocalPhotoLoadHandler extends Handler {

	final ImportPicturesActivity activity;
	LocalPhotoLoadHandler(ImportPicturesActivity importPicturesActivity) {
		this.activity=importPicturesActivity;
	}

	@Override
	public void handleMessage(Message m) {
		// Cleared first so the list holds only this pass's results even when the library is empty.
		activity.pictureItems.clear();

		List<PhotoDateInfo> newPictures = new ArrayList<PhotoDateInfo>();
		List<PhotoDateInfo> photos = PhotoLibrary.getInstance(activity).getPhotos();
		if (!PhotoLibrary.getInstance(activity).isEmpty()) {
			Album user = WuliApplication.getInstance().getCurrentUser();
			List<Spot> spots = AreaItemStore.getAreaItemStore().queryItems(
					"baby_id=?", new String[] { String.valueOf(user.getCurrentBabyId()) });
			// 筛选出优拍故事
			List<Spot> valueSpots = new ArrayList<Spot>();
			// Keeps only spots whose openUdid equals the youpai path and whose baby id
			// equals the current baby id, trimmed to photos that carry that caption and a non-empty
			// image path.
			for (Spot spot : spots) {
				// 1. check share_url
				if (spot.getOpenUdid().equals(ConfigPrefs.getInstance().getYoupaiPath())) {
					// 2. check baby_id
					if (spot.getBabyId() == user.getCurrentBabyId()) {
						// Removal goes through a copy, so spot.getPhotos() is not changed while it
						// is being iterated.
						List<Photo> backRemovePhotos = new ArrayList<Photo>();
						for (Photo photo : spot.getPhotos()) {
							backRemovePhotos.add(photo);
						}
						for (Photo remove : backRemovePhotos) {
							if (!remove.getCaption().equals(ConfigPrefs.getInstance().getYoupaiPath())) {
								spot.removePhoto(remove);
							} else {
								if (TextUtils.isEmpty(remove.getImagePath())) {
									spot.removePhoto(remove);
								}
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
				// Only .jpg or .jpeg files whose lower-cased path contains camera, dcim, 相机 or 相册
				// are considered.
				if((path.indexOf("camera")>-1 || path.indexOf("dcim")>-1 || path.indexOf("相机")>-1 || path.indexOf("相册")>-1)
						&&  
					(path.endsWith(".jpg") || path.endsWith(".jpeg"))){

					boolean match = false;
					boolean found = false;

					// match by path
					for (Spot spot : valueSpots) {
						for (Photo p : spot.getPhotos()) {
							// A spot photo matches when its image path equals the file path; it
							// counts as already imported only if photo.getTimeMillis() also equals
							// its takenTime field. Either way it is removed, so one spot photo is never
							// matched by two files.
							if(p.getImagePath().equals(realPath)){
								if (photo.getTimeMillis() == p.getTakenTime()) {
									match = true;
								} else {
									match = false;
								}
								spot.removePhoto(p);
								found = true;
								break;
							}
						}

						if (found) {
							if (spot.getPhotoCount() == 0) {
								// Removing a spot from valueSpots mid-loop is safe only because
								// the loop breaks right after.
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

		}

		for (PhotoDateInfo p : newPictures) {
			String path = p.getPath();
			// Files that no longer exist on disk are dropped here.
			if (new File(path).exists()) {
				LocalPictureItem lpi = new LocalPictureItem(activity, p);
				activity.pictureItems.add(lpi);
			}
		}

		if (activity.pictureItems.size() > 0) {
			activity.findViewById(R.id.noManageablePhotos).setVisibility(View.GONE);

			ArrayList<PhotoDayGroup> groups = new ArrayList<PhotoDayGroup>();
			// group by days
			ImportPicturesActivity.groupByDays(activity,activity.pictureItems);
			// flatten
			ImportPicturesActivity.flattenGroups(activity,groups);

			if (activity.photoAdapter != null) {
				activity.photoAdapter.setGroups(groups);
				activity.photoAdapter.notifyDataSetChanged();
			} else {
				activity.photoAdapter = new PhotoGridAdapter(activity,activity, groups);
				activity.photoList.setAdapter(activity.photoAdapter);
			}

		} else {
			// With no importable photos, any previous selection is cleared and the confirm button
			// is disabled.
			activity.selectedPhotos.clear();
			if (activity.confirmButton.isEnabled()) {
				activity.confirmButton.setBackgroundResource(R.drawable.btn_green_disabled);
				activity.confirmButton.setOnClickListener(null);
				activity.confirmButton.setEnabled(false);
			}

			activity.findViewById(R.id.noManageablePhotos).setVisibility(View.VISIBLE);
		}

	}

}
