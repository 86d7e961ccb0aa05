package com.dorsarix.album.activity;

import android.os.AsyncTask;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util2.JsonSerializer;

import java.util.List;

/**
 * Sends an adjusted story to the server: the deleted pages (delstorypics), the re-dated pages
 * (changepicsday, one call per date change) and the story with its new page order
 * (adjuststorypics). As in the other story requests, the story's last sync time stands for the
 * baby id and its share url for the device.
 */
class AdjustStorySaveTask extends AsyncTask<Void, Integer, Void> {
	private final Spot story;
	private final List<String> updates;
	private final List<String> deletedPics;

	AdjustStorySaveTask(Spot story, List<String> updates, List<String> deletedPics) {
		this.story = story;
		this.updates = updates;
		this.deletedPics = deletedPics;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Album user = WuliApplication.getInstance().getCurrentUser();
		WuliApi api = WuliApi.getInstance();
		if (deletedPics.size() > 0) {
			api.prepareBatch(user.getLocalId(), story.getShareUrl(), com.alibaba.fastjson.JSON.toJSONString(deletedPics), null);
		}
		for (String pics : updates) {
			api.prepareRequest(user.getLocalId(), story.getLastSyncTime(), story.getShareUrl(), story.getKey(),
					story.getKey(), story.getSummary(), pics, null);
		}
		api.prepareRequest(user.getLocalId(), story.getLastSyncTime(), story.getShareUrl(),
				JsonSerializer.userDayToJson(story).toJSONString(), null);
		return null;
	}
}
