/*
 * Records flow from enqueue into an in-memory list that StoryStore mirrors. start launches one
 * worker thread, which takes the head entry and publishes it without holding the lock. Back under
 * the lock, the worker removes the entry, requeues or drops it, and rewrites the store. The
 * running flag allows at most one worker, and the singleton's lock guards both the list and the
 * flag. A network failure puts the entry back at the head and stops the worker until the next
 * start; other failures are retried at the tail until MAX_RETRY attempts are used.
 */
package com.dorsarix.album.task;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.AreaItemStore;
import com.dorsarix.album.cache.ConfigPrefs;
import com.dorsarix.album.cache.StoryStore;
import com.dorsarix.album.http.Analytics;
import com.dorsarix.album.http.DownloadRequest;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Record;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.request.Request;
import com.dorsarix.album.request.WuliApi;
import com.dorsarix.album.util2.JsonSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Background upload queue of changed stories. Uploading runs only while it is enabled: always on
 * Wi-Fi, on mobile data only when the 3G upload preference allows it (WuliActivity).
 * <p>
 * Each entry is a Record (story, op code, retry count) kept in StoryStore, so it survives a
 * restart. Op codes: 2, 9 and 11 new stories from an import (own baby, another owner's baby,
 * photos the user picked) go out through upstroypics; 3 story memo, voice or place through
 * updatestory; 4 one edited photo through editpic; every other code (5 photo removed, 13 story
 * emptied, ...) sends the whole story through editstory, or delstory when no photo is left.
 * Photo and voice files not yet on the storage host are uploaded first.
 */
public class PublishQueue implements Runnable {
	/** The photo storage bucket; downloads find the file by its name on the photo hosts. */
	static final String STORAGE_URL = "http://wulistorys.b0.upaiyun.com/wuliPhotos/";
	/**
	 * Counts attempts for answers other than "0". A first failure moves the count from 0 to 1 and
	 * a second from 1 to 2; a third fails the 2 + 1 < 3 test, so the entry gets three tries in
	 * all. Network failures do not count.
	 */
	private static final int MAX_RETRY = 3;

	private static PublishQueue instance;

	/**
	 * Turning this off stops the worker at the top of its next loop; entries stay queued.
	 */
	private boolean uploadEnabled = true;
	private boolean running;
	private final List<Record> queue;
	/**
	 * The last id handed out. It only grows, so ids stay unique and ordered within the process.
	 */
	private long lastId;

	private PublishQueue() {
		// Entries left from an earlier run are loaded here, but uploading waits for the first
		// start call.
		queue = StoryStore.getInstance().loadAll();
	}

	public static synchronized PublishQueue getInstance() {
		if (instance == null) {
			instance = new PublishQueue();
		}
		return instance;
	}

	public void setUploadEnabled(boolean enabled) {
		uploadEnabled = enabled;
		if (enabled) {
			start();
		}
	}

	/** Queues the story and starts uploading. */
	public void addItem(Spot spot, int op) {
		enqueue(spot, op);
		start();
	}

	/** Queues the story only; callers start the queue once a batch is in. */
	public synchronized void enqueue(Spot spot, int op) {
		Record record = new Record();
		// the time is the store key, so two entries in one millisecond get distinct ids
		lastId = Math.max(lastId + 1, System.currentTimeMillis());
		// Example: two calls in the same millisecond 5000 with lastId at 4999 give 5000, then
		// max(5001, 5000) = 5001.
		record.setStoryId(lastId);
		record.setSpot(spot);
		record.setOpType(op);
		queue.add(record);
		StoryStore.getInstance().save(record);
	}

	public synchronized boolean hasPendingUpload(String storyKey) {
		for (Record record : queue) {
			// Entries are matched by story key; entries without a spot are skipped.
			if (record.getSpot() != null && TextUtils.equals(record.getSpot().getKey(), storyKey)) {
				return true;
			}
		}
		return false;
	}

	/** Empties the queue in memory; callers clear StoryStore themselves. */
	public synchronized void clearQueue() {
		queue.clear();
	}

	public synchronized boolean isRunning() {
		return running;
	}

	/**
	 * Starts working off the queue when uploading is enabled; nothing is queued before the first
	 * story changes.
	 */
	public synchronized void start() {
		// running stays true until the worker's finally block, so a second call while it works
		// starts no second thread.
		if (!uploadEnabled || running) {
			return;
		}
		if (queue.isEmpty()) {
			return;
		}
		running = true;
		new Thread(this, "PublishQueue").start();
	}

	public void run() {
		try {
			while (true) {
				Record record;
				synchronized (this) {
					if (!uploadEnabled || queue.isEmpty()) {
						return;
					}
					// The entry is only peeked, not removed, so hasPendingUpload still sees it
					// while it uploads.
					record = queue.get(0);
				}
				// Runs outside the lock, so enqueue and the other synchronized methods are not
				// blocked during network time.
				Request result = publish(record.getSpot(), record.getOpType());
				synchronized (this) {
					// a cleared queue drops the entry whatever the answer
					if (!queue.remove(record)) {
						continue;
					}
					if (result == null || "6".equals(result.getType())) {
						// no network: keep the entry first and try again on the next start
						queue.add(0, record);
						return;
					}
					// A non-"0" answer requeues the entry at the tail with one more retry, so
					// other entries go first. Once the count is used up, the entry is dropped.
					if (!"0".equals(result.getType()) && record.getRetryCount() + 1 < MAX_RETRY) {
						record.setRetryCount(record.getRetryCount() + 1);
						queue.add(record);
					}
					// A copy of the list is saved, and this also persists the retry count of a
					// requeued record.
					StoryStore.getInstance().saveAll(new ArrayList<Record>(queue));
				}
			}
		} finally {
			synchronized (this) {
				// Cleared on every exit, including an exception from publish, so a later start can
				// launch a new worker.
				running = false;
			}
		}
	}

	/** Uploads the story's new files, then reports it; null when a file upload failed. */
	private Request publish(Spot spot, int op) {
		long userId = WuliApplication.getInstance().getCurrentUser().getUserId();
		String device = ConfigPrefs.getInstance().getYoupaiPath();
		WuliApi api = WuliApi.getInstance();
		// Files go first, so the story JSON built below already carries the image keys that
		// uploadFiles sets.
		if (spot.getPhotoCount() > 0 && !uploadFiles(spot)) {
			return null;
		}
		JSONArray data = new JSONArray();
		data.add(JsonSerializer.userDayToJson(spot));
		Request result;
		switch (op) {
		case 2:
		case 9:
		case 11:
			result = api.prepareRequest(userId, spot.getBabyId(), data.toJSONString(), 1, null);
			break;
		case 3:
			result = api.prepareRequest(userId, spot.getBabyId(), device, spot.getKey(), spot.getMemo(),
					spot.getAudioKey(), spot.getMusicUrl(), spot.getAudioDuration(), spot.getStreetName(), null);
			break;
		case 4:
			// Starts as "0", so a story with no photos counts as done.
			result = new Request("0");
			// The day goes out as year:month:day separated by colons and is sent with each photo.
			String day = new SimpleDateFormat("yyyy:MM:dd").format(Long.valueOf(spot.getDayTime()));
			for (Photo photo : spot.getPhotos()) {
				result = api.prepareRequest(userId, spot.getBabyId(), device, spot.getKey(),
						photo.getMemo(), photo.normalizeOrientation(), photo.getAudioKey(), photo.getPhotoId(),
						(int) photo.getAudioDuration(), day, null);
				if (!"0".equals(result.getType())) {
					return result;
				}
			}
			// Merged only after every photo edit returned "0". This case returns directly and
			// never reaches fillEmptyFields.
			AreaItemStore.getAreaItemStore().mergePics(spot);
			return result;
		default:
			if (spot.getPhotoCount() == 0) {
				// Returned as it comes, so fillEmptyFields does not run for a story with no
				// photos.
				return api.prepareExport(userId, spot.getBabyId(), device, spot.getKey(), null);
			}
			result = api.prepareDelete(userId, spot.getBabyId(), device, data.toJSONString(), null);
			break;
		}
		if ("0".equals(result.getType())) {
			AreaItemStore.getAreaItemStore().fillEmptyFields(spot);
		}
		return result;
	}

	/** Puts each photo, photo voice and story voice not yet stored; false on the first failure. */
	private static boolean uploadFiles(Spot spot) {
		for (Photo photo : spot.getPhotos()) {
			// Only photos with a local path and no done flag are put. The key and the flag are set
			// after success, so a retry skips photos already stored.
			if (!photo.getAlreadyUploaded() && !TextUtils.isEmpty(photo.getImagePath())) {
				// The storage name falls back to the photo id when there is no image key. The url
				// is STORAGE_URL + user id + "/" + name.
				String name = TextUtils.isEmpty(photo.getImageKey()) ? photo.getPhotoId() : photo.getImageKey();
				if (!uploadFile(photo.getImagePath(), STORAGE_URL + photo.getUserId() + "/" + name)) {
					return false;
				}
				photo.setImageKey(name);
				photo.setAlreadyUploaded(true);
			}
			// Photo voice files have no done flag, so each attempt puts them again while both the
			// local path and the key are set.
			if (!TextUtils.isEmpty(photo.getLocalAudioPath()) && !TextUtils.isEmpty(photo.getAudioKey())
					&& !uploadFile(photo.getLocalAudioPath(), STORAGE_URL + photo.getUserId() + "/" + photo.getAudioKey())) {
				return false;
			}
		}
		return TextUtils.isEmpty(spot.getLocalAudioPath()) || TextUtils.isEmpty(spot.getAudioKey())
				|| uploadFile(spot.getLocalAudioPath(), STORAGE_URL + spot.getUserId() + "/" + spot.getAudioKey());
	}

	/**
	 * Posts a local file as the raw body to its storage url. A file that is gone counts as done,
	 * so one lost file does not hold the queue.
	 */
	public static boolean uploadFile(String localPath, String url) {
		File file = new File(localPath);
		// A path that is not a regular file, such as a deleted file or a directory, returns true
		// before any network call.
		if (!file.isFile()) {
			return true;
		}
		try {
			DownloadRequest req = new DownloadRequest(url, "POST", null);
			Vector parts = new Vector();
			parts.add(new FileInputStream(file));
			req.setBodyParts(parts);
			DownloadRequest res = Analytics.getInstance().execute(req);
			// Only HTTP 200 counts: a null answer, any other code or any exception returns false.
			return res != null && res.responseCode == 200;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
