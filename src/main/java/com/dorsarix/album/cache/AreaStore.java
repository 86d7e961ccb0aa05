/*
 * Keeps Spot records as JSON strings in a KeyValueStore, through three shared instances that
 * differ only in the name passed to the base store. Writes serialize a spot with
 * JsonSerializer.userDayToJson under spot.getKey(). Reads take column 1 of the cursor and turn it
 * back into a Spot with parser 4. mergeDiary and updateDiary read the stored spot, change some of
 * its fields from the incoming one and write it back through insertDiary. Every public method here
 * is synchronized on the instance, so such a read-change-write on one store is not interleaved
 * with its other methods.
 */
package com.dorsarix.album.cache;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.util2.JsonSerializer;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.parser.ResponseParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AreaStore extends KeyValueStore {

	/**
	 * The three instances are created when the class loads, and the private constructor stops
	 * callers from creating more.
	 */
	private static AreaStore areaItems = new AreaStore("areaitem_data");
	private static AreaStore boundUserAreaItems = new AreaStore("bound_user_areaitem_data");
	private static AreaStore tempAreaItems = new AreaStore("temp_areaitem_data");

	private AreaStore(final String s) {
		super(s);
	}

	public static AreaStore getAreaItems() {
		return areaItems;
	}

	public static AreaStore getBoundUserAreaItems() {
		return boundUserAreaItems;
	}

	public static AreaStore getTempAreaItems() {
		return tempAreaItems;
	}

	public synchronized void saveDiary(Spot spot) {
		JSONObject json = JsonSerializer.userDayToJson(spot);
		put(spot.getKey(), json.toJSONString());
	}

	/**
	 * clear and every insert run inside one transaction. commit is reached only when all inserts
	 * succeed, and endTransaction2 runs in finally either way. A null list throws after clear and
	 * is caught like any other failure.
	 */
	public synchronized void replaceAll(List spots) {
		try {
			this.beginTransaction2();
			this.clear();
			for (Iterator iterator = spots.iterator(); iterator.hasNext();) {
				Spot spot = (Spot) iterator.next();
				insert(JsonSerializer.userDayToJson(spot));
			}

			this.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			this.endTransaction2();
		}
	}

	/**
	 * Reports whether the JSON has the userDayAreaId field that keyOf reads.
	 */
	@Override
	protected boolean hasKey(final JSONObject json) {
		return json.containsKey("userDayAreaId");
	}

	public synchronized boolean removeDiary(final String key) {
		return remove(key);
	}

	/**
	 * Only the first row of the cursor is read. The result is null when no row matches or when
	 * parsing throws, because the exception is printed and swallowed. The cursor is closed in
	 * finally.
	 */
	public synchronized Spot loadDiary(final String key) {
		Spot spot = null;
		Cursor cursor = null;
		try {
			cursor = query2(key);
			if (cursor != null && cursor.moveToNext()) {
				final String diaryJson = cursor.getString(1);
				spot = (Spot) ResponseParser.createParser(4)
						.parse(JSONObject.parseObject(diaryJson));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return spot;
	}

	@Override
	protected String keyOf(final JSONObject json) {
		return json.getString("userDayAreaId");
	}

	/**
	 * Returns the result of update for the spot's key. mergeDiary and updateDiary both write back
	 * through this method.
	 */
	public synchronized boolean insertDiary(final Spot diary) {
		JSONObject json = JsonSerializer.userDayToJson(diary);
		return update(diary.getKey(), json);
	}

	/**
	 * Copies the audio key from each incoming photo onto the stored photo with the same photo id,
	 * and clears the stored local audio path. Photos that exist only in the incoming spot are not added.
	 * Nothing is written when no row is found for the key.
	 */
	public synchronized void mergeDiary(final Spot diary) {
		Spot spot = null;
		Cursor cursor = null;
		try {
			cursor = query2(diary.getKey());
			if (cursor != null && cursor.moveToNext()) {
				final String diaryJson = cursor.getString(1);
				spot = (Spot) ResponseParser.createParser(4)
						.parse(JSONObject.parseObject(diaryJson));
				final Iterator iterator = spot.getPhotos().iterator();
				// Each stored photo is compared with every incoming photo, so the work grows with
				// the product of the two photo counts.
				do {
					if (!iterator.hasNext())
						break;
					final Photo photo = (Photo) iterator.next();
					final Iterator iterator1 = diary.getPhotos().iterator();
					do {
						if (!iterator1.hasNext())
							break;
						final Photo photo2 = (Photo) iterator1.next();
						// The last incoming photo with a matching photo id wins.
						if (photo2.getPhotoId().equals(photo.getPhotoId())) {
							photo.setAudioKey(photo2.getAudioKey());
							photo.setLocalAudioPath(null);
						}
					} while (true);
				} while (true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// spot is set as soon as the row is parsed. If an exception is thrown during the photo
		// loops, the partly changed spot is still written.
		if (spot != null) {
			insertDiary(spot);
		}
	}

	/**
	 * Overridden only to add synchronized, so clearing waits for the other methods on this
	 * instance.
	 */
	@Override
	public synchronized void clear() {
		super.clear();
	}

	/**
	 * The stored spot takes its day time from diary.getMode() and its audio key from the incoming
	 * spot, and its local audio path is cleared. Only photos with no image key take their image key
	 * and alreadyUploaded flag from the incoming photo with the same photo id.
	 */
	public synchronized void updateDiary(final Spot diary) {
		Spot spot = null;
		Cursor cursor = null;
		try {
			cursor = query2(diary.getKey());
			if (cursor != null && cursor.moveToNext()) {
				final String spotJson = cursor.getString(1);
				spot = (Spot) ResponseParser.createParser(4).parse(JSONObject.parseObject(spotJson));
				spot.setDayTime(diary.getMode());
				spot.setAudioKey(diary.getAudioKey());
				spot.setLocalAudioPath(null);
				final Iterator iterator = spot.getPhotos().iterator();
				do {
					if (!iterator.hasNext())
						break;
					final Photo photo = (Photo) iterator.next();
					// A photo that already has an image key is skipped. When several incoming
					// photos share a photo id, the last one's values remain.
					if (TextUtils.isEmpty(photo.getImageKey())) {
						final Iterator iterator1 = diary.getPhotos().iterator();
						do {
							if (!iterator1.hasNext())
								break;
							final Photo photo2 = (Photo) iterator1.next();
							if (photo2.getPhotoId().equals(photo.getPhotoId())) {
								photo.setImageKey(photo2.getImageKey());
								photo.setAlreadyUploaded(photo2.getAlreadyUploaded());
							}
						} while (true);
					}
				} while (true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		if (spot != null) {
			insertDiary(spot);
		}
	}

	/**
	 * Never returns null. A null cursor or a failure on any row gives an empty list.
	 */
	public synchronized List loadAll() {
		ArrayList result = null;
		Cursor cursor = null;
		try {
			cursor = queryAll();
			if (cursor != null) {
				result = new ArrayList();
				while (cursor.moveToNext()) {
					final String itemJson = cursor.getString(1);
					result.add((Spot) ResponseParser.createParser(4).parse(JSONObject.parseObject(itemJson)));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// a partly read list is discarded
			result = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (result == null) {
			result = new ArrayList();
		}
		return result;
	}
}
