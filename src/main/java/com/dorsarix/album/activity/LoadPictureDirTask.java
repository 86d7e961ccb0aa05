/*
 * Groups local image files by directory for PictureDirActivity, leaving out files that match
 * photos already recorded in the current baby's spots, then fills the adapter with one entry per
 * directory. onPreExecute shows a loading dialog, doInBackground runs collectPictures, and
 * onPostExecute passes the map to showPictureDirs, which dismisses the dialog. Spots are first
 * narrowed to those under the configured path prefix and the current baby, and their photos are
 * re-keyed by MD5. Each local file whose key matches one of these photos is skipped, and that
 * photo is used up.
 */
package com.dorsarix.album.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.adapter.PhotoItem2;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.PhotoDateInfo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.widget.MessageDialog;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

class LoadPictureDirTask extends AsyncTask<Void, Void, Hashtable> {
	/**
	 * Created in onPreExecute only if not already set, and dismissed in showPictureDirs.
	 */
	MessageDialog loadingDialog;
	final PictureDirActivity activity;

	public LoadPictureDirTask(PictureDirActivity act) {
		this.activity = act;
	}

	protected Hashtable collectPictures(Void... params) {
		PhotoLibrary pl = PhotoLibrary.getInstance(activity);
		List<PhotoDateInfo> photos = pl.getPhotos();
		Hashtable picturesByDir = new Hashtable();
		Album album = WuliApplication.getInstance().getCurrentUser();
		List<Spot> areaItems = AreaItemStore.getAreaItemStore().queryItems("baby_id=?",
				new String[]{String.valueOf(album.getCurrentBabyId())});
		List<Spot> finalSleepAreaItems = new ArrayList();

		Iterator areaIterator = areaItems.iterator();
		while (areaIterator.hasNext()) {
			Spot item = (Spot) areaIterator.next();
			// Only spots whose open udid equals the configured path prefix and that belong to the
			// current baby are kept for matching.
			if (item.getOpenUdid().equals(ConfigPrefs.getInstance().getYoupaiPath())
					&& item.getBabyId() == album.getCurrentBabyId()) {
				// The photos are copied into a separate list, so removePhoto below is never called
				// while item.getPhotos() is being iterated.
				List<Photo> newPhotos = new ArrayList();
				Iterator photoIterator = item.getPhotos().iterator();

				Photo removePhoto;
				while (photoIterator.hasNext()) {
					removePhoto = (Photo) photoIterator.next();
					// Photos with an empty image path keep whatever id they already had.
					if (!TextUtils.isEmpty(removePhoto.getImagePath())) {
						// Builds the same key format as computed below for local files, so
						// uploaded and local photos can be compared by photo id.
						removePhoto.setPhotoId(Md5Util.md5(ConfigPrefs.getInstance().getYoupaiPath()
								+ removePhoto.getUserId() + item.getBabyId() + removePhoto.getOrderTime()
								+ removePhoto.getImagePath()));
					}

					newPhotos.add(removePhoto);
				}

				photoIterator = newPhotos.iterator();

				while (photoIterator.hasNext()) {
					removePhoto = (Photo) photoIterator.next();
					// Photos whose caption differs from the configured path prefix are dropped
					// from the spot.
					if (!removePhoto.getCaption().equals(ConfigPrefs.getInstance().getYoupaiPath())) {
						item.removePhoto(removePhoto);
					}
				}

				// Spots left with no photos take no part in the matching below.
				if (item.getPhotoCount() > 0) {
					finalSleepAreaItems.add(item);
				}
			}
		}

		Iterator photoDateIterator = photos.iterator();

		while (photoDateIterator.hasNext()) {
			PhotoDateInfo photoItem = (PhotoDateInfo) photoDateIterator.next();
			String imagePath = photoItem.getPath();
			// Only .jpg, .jpeg and .png files are considered, compared without regard to case; for
			// example, IMG_1.JPG passes and clip.mp4 is skipped.
			if (imagePath.toLowerCase().endsWith(".jpg") || imagePath.toLowerCase().endsWith(".jpeg")
					|| imagePath.toLowerCase().endsWith(".png")) {
				boolean find = false;
				// Key from path prefix, user id, baby id, photo date and file path; it must match
				// the title format built above.
				String key = Md5Util.md5(ConfigPrefs.getInstance().getYoupaiPath() + album.getUserId()
						+ album.getCurrentBabyId() + photoItem.getDateMillis() + photoItem.getPath());
				// The first spot photo with the same key is removed, so each recorded photo hides
				// at most one local file.
				Iterator spotIterator = finalSleepAreaItems.iterator();

				while (spotIterator.hasNext()) {
					Spot item = (Spot) spotIterator.next();
					Iterator spotPhotoIterator = item.getPhotos().iterator();

					while (spotPhotoIterator.hasNext()) {
						Photo photo = (Photo) spotPhotoIterator.next();
						if (photo.getPhotoId().equals(key)) {
							item.removePhoto(photo);
							find = true;
							break;
						}
					}

					if (find) {
						// A spot emptied by this match leaves the list, and the break right after
						// stops the outer iterator from being advanced after that removal.
						if (item.getPhotoCount() == 0) {
							finalSleepAreaItems.remove(item);
						}
						break;
					}
				}

				if (!find) {
					// The directory is everything before the last slash, so
					// /sdcard/DCIM/Camera/a.jpg is grouped under /sdcard/DCIM/Camera.
					String dirPath = imagePath.substring(0, imagePath.lastIndexOf("/"));
					List<PhotoDateInfo> items;
					if (picturesByDir.containsKey(dirPath)) {
						items = (List) picturesByDir.get(dirPath);
					} else {
						items = new ArrayList();
						picturesByDir.put(dirPath, items);
					}

					items.add(photoItem);
				}
			}
		}

		return picturesByDir;
	}

	protected void showPictureDirs(Hashtable result) {
		try {
			loadingDialog.dismiss();
			activity.picturesByDir = result;
			// Each directory becomes one PhotoItem2, with its first file as the thumbnail and the
			// list size as the count. No list is empty, because a key is added only together with
			// a file. Item order follows Hashtable enumeration order, not any sort.
			Enumeration dirs = activity.picturesByDir.keys();
			List<PhotoItem2> items = new ArrayList();

			while (dirs.hasMoreElements()) {
				String dir = (String) dirs.nextElement();
				List<PhotoDateInfo> dirItems = (List) activity.picturesByDir.get(dir);
				PhotoItem2 item = new PhotoItem2(activity.adapter);
				item.setPath(dir);
				item.setImageUrl(dirItems.get(0).getPath());
				item.setViewCount(dirItems.size());
				items.add(item);
			}

			activity.adapter.setItems(items);
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void onPreExecute() {
		if (loadingDialog == null) {
			loadingDialog = new MessageDialog(activity);
		}

		loadingDialog.show();
	}

	@Override
	protected Hashtable doInBackground(Void... params) {
		return collectPictures(params);
	}

	@Override
	protected void onPostExecute(Hashtable result) {
		showPictureDirs(result);
	}
}
