/*
 * Runs in AsyncTask's background thread and returns nothing, so the screen learns nothing of the
 * outcome. Requests go out in a fixed order: deletions first, then one request per re-dated story,
 * then the story itself. The lists are the ones saveStory passed in, held as given.
 */
package com.dorsarix.album.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util2.JsonSerializer;

import java.util.List;

/**
 * Sends an adjusted story to the server: the deleted pages (delstorypics), the re-dated pages
 * (changepicsday to the story they went to, one call per date change) and the story with its new
 * page order (adjuststorypics). As in the other story requests, the story's last sync time stands for the
 * baby id and its share url for the device.
 */
class AdjustStorySaveTask extends AsyncTask<Void, Integer, Void> {
	private final Spot story;
	private final List<Spot> updates;
	private final List<String> deletedPics;

	AdjustStorySaveTask(Spot story, List<Spot> updates, List<String> deletedPics) {
		this.story = story;
		this.updates = updates;
		this.deletedPics = deletedPics;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		WuliApi api = WuliApi.getInstance();
		// No delete request is made when nothing uploaded was deleted.
		if (deletedPics.size() > 0) {
			api.prepareBatch(user.getUserId(), story.getOpenUdid(), com.alibaba.fastjson.JSON.toJSONString(deletedPics), null);
		}
		for (Spot moved : updates) {
			JSONArray pics = new JSONArray();
			// Only pages with an image key are listed, the same rule used for deletedPics, so a
			// move is still sent even when its array is empty.
			for (Photo photo : moved.getPhotos()) {
				if (!TextUtils.isEmpty(photo.getImageKey())) {
					pics.add(photo.getPhotoId());
				}
			}
			// The request names both the source story's key and the target story's key and day id.
			api.prepareRequest(user.getUserId(), story.getBabyId(), story.getOpenUdid(), story.getKey(),
					moved.getKey(), moved.getDayId(), pics.toJSONString(), null);
		}
		// a story left without pages is deleted instead
		if (story.getPhotoCount() > 0) {
			api.prepareRequest(user.getUserId(), story.getBabyId(), story.getOpenUdid(),
					JsonSerializer.userDayToJson(story).toJSONString(), null);
		}
		return null;
	}
}
