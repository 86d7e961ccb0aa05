/*
 * Caches area items (Spot objects) as JSON rows in SQLite, through three separately named static
 * instances. Writes go through insert or insertRow, which take the row key from userDayAreaId and
 * copy the baby, user and day ids into their own columns; update rewrites only the JSON value.
 * Reads run a query, take column 1 (the JSON) and build a Spot with parser 4. The merge methods
 * read the stored Spot by key, copy chosen fields from the given one, then write it back with
 * updateItem. Most public instance methods lock on the store, and the database is opened lazily by
 * getDatabase.
 */
package com.dorsarix.album.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.util2.JsonSerializer;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.parser.ResponseParser;

import java.util.ArrayList;
import java.util.List;

public class AreaItemStore extends KeyValueStore {
	public static final String USER_ID_COLUMN = "user_id";
	public static final String BABY_ID_COLUMN = "baby_id";
	public static final String DAY_ID_COLUMN = "day_id";

	/**
	 * Each instance is built with its own name string; the constructor is private, so callers pick
	 * one of these three through the getters.
	 */
	private static AreaItemStore AREA_ITEM_STORE = new AreaItemStore("new_areaitem_data");

	private static AreaItemStore BOUND_USER_STORE = new AreaItemStore("new_bound_user_areaitem_data");

	private static AreaItemStore TEMP_STORE = new AreaItemStore("new_temp_areaitem_data");

	private AreaItemStore(String usedFor) {
		super(usedFor);
	}

	public static AreaItemStore getAreaItemStore() {
		return AREA_ITEM_STORE;
	}

	public static AreaItemStore getBoundUserStore() {
		return BOUND_USER_STORE;
	}

	public static AreaItemStore getTempStore() {
		return TEMP_STORE;
	}

	@Override
	protected boolean hasKey(JSONObject jsonObj) {
		return jsonObj.containsKey("userDayAreaId");
	}

	@Override
	protected String keyOf(JSONObject jsonObj) {
		return jsonObj.getString("userDayAreaId");
	}

	@Override
	void insert(JSONObject jsonObj) {
		// Objects without userDayAreaId are skipped without notice, since the key column is the
		// primary key.
		if (hasKey(jsonObj)) {
			String key = keyOf(jsonObj);
			// babyId and userId are read as longs and stored as decimal text, e.g. 42 becomes
			// "42". A missing field leaves SQL NULL in that column, which the baby_id=? delete
			// never matches.
			String babyId = jsonObj.containsKey("babyId") ? String.valueOf(jsonObj.getLong("babyId")) : null;
			String userId = jsonObj.containsKey("userId") ? String.valueOf(jsonObj.getLong("userId")) : null;
			String dayId = jsonObj.containsKey("userDayId") ? jsonObj.getString("userDayId") : null;
			insertRow(key, jsonObj.toJSONString(), babyId, userId, dayId);
		}
	}

	@Override
	void insertAll(JSONObject[] array) {
		// Each call writes its own row and no transaction is opened here, so callers wanting
		// all-or-nothing wrap it as replaceAll does.
		for (JSONObject jsonObj : array) {
			insert(jsonObj);
		}
	}

	@Override
	boolean update(String storyKey, JSONObject jsonObj) {
		SQLiteDatabase db = this.getDatabase();
		ContentValues values = new ContentValues(1);
		values.put("value", jsonObj.toJSONString());
		if (db.update("keyValues", values, "key=?", new String[] { String.valueOf(storyKey) }) > 0) {
			return true;
		}
		return false;
	}

	@Override
	void replaceAll(JSONObject[] array) {
		// commit is reached only when neither clear nor insertAll throws, and endTransaction2 runs
		// either way.
		try {
			beginTransaction2();
			clear();
			insertAll(array);

			commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction2();
		}
	}

	/**
	 * The column order fixes the indexes the readers use: 0 key, 1 JSON value, then baby, user and
	 * day ids. selection is a raw WHERE clause over these columns, with ? placeholders filled from
	 * selectionArgs.
	 */
	Cursor queryRows(String selection, String[] selectionArgs) {
		String[] columns = { "key", "value", BABY_ID_COLUMN, USER_ID_COLUMN, DAY_ID_COLUMN };
		SQLiteDatabase db = this.getDatabase();
		return db.query("keyValues", columns, selection, selectionArgs, null, null, null, null);
	}

	void insertRow(String storyKey, String storyValue, String babyId, String userId, String dayId) {
		SQLiteDatabase db = this.getDatabase();
		ContentValues values = new ContentValues(2);
		values.put("key", storyKey);
		values.put("value", storyValue);
		values.put(BABY_ID_COLUMN, babyId);
		values.put(USER_ID_COLUMN, userId);
		values.put(DAY_ID_COLUMN, dayId);
		// replace removes any row with the same primary key before inserting, so saving a key
		// twice leaves one row holding the latest value and ids.
		db.replace("keyValues", null, values);
	}

	public synchronized void saveItem(Spot spot) {
		JSONObject jsonObj = JsonSerializer.userDayToJson(spot);
		// getBabyId() and getDayId() are the values that insert() takes from "babyId" and "userDayId".
		insertRow(spot.getKey(), jsonObj.toJSONString(), String.valueOf(spot.getBabyId()),
				String.valueOf(spot.getUserId()), spot.getDayId());
	}

	/**
	 * Unlike saveItem, this empties the store first, so afterwards it holds just these spots;
	 * spots whose JSON lacks userDayAreaId are dropped by insert.
	 */
	public synchronized void saveItems(List<Spot> spots) {
		try {
			beginTransaction2();
			clear();
			for (Spot spot : spots) {
				insert(JsonSerializer.userDayToJson(spot));
			}
			commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction2();
		}
	}

	public synchronized boolean updateItem(Spot item) {
		return update(item.getKey(), JsonSerializer.userDayToJson(item));
	}

	/**
	 * Copies only the street name onto the stored copy; when the key is absent or its JSON fails
	 * to parse, nothing is written. The read runs outside this store's lock, and only the write
	 * goes through synchronized updateItem.
	 */
	public void updateExistingItem(Spot item) {
		Cursor c = null;
		Spot spot = null;
		try {
			c = query2(item.getKey());
			if (c != null && c.moveToNext()) {
				spot = (Spot) ResponseParser.createParser(4).parse(
						JSONObject.parseObject(c.getString(1)));
				spot.setStreetName(item.getStreetName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		if (spot != null) {
			updateItem(spot);
		}
	}

	public synchronized boolean removeByKey(String key) {
		return remove(key);
	}

	public synchronized boolean removeByBabyId(String babyId) {
		return deleteByBabyId(babyId);
	}

	boolean deleteByBabyId(String babyId) {
		SQLiteDatabase db = this.getDatabase();
		// String.valueOf turns a null id into the text "null", which matches no row stored with a
		// missing baby id.
		if (db.delete("keyValues", BABY_ID_COLUMN + "=?", new String[] { String.valueOf(babyId) }) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null when the key is not stored or its JSON cannot be parsed into a Spot; errors are
	 * printed, not thrown.
	 */
	public synchronized Spot getItem(String key) {
		Spot spot = null;
		Cursor c = null;
		try {
			c = query2(key);
			if (c != null && c.moveToNext()) {
				spot = (Spot) ResponseParser.createParser(4).parse(
						JSONObject.parseObject(c.getString(1)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return spot;
	}

	public synchronized List<Spot> queryItems(String selection, String[] selectionArgs) {
		List<Spot> result = new ArrayList<Spot>();
		Cursor c = null;
		try {
			c = queryRows(selection, selectionArgs);
			if (c != null) {
				while (c.moveToNext()) {
					Spot spot = (Spot) ResponseParser.createParser(4).parse(
							JSONObject.parseObject(c.getString(1)));
					result.add(spot);
				}
			}
		} catch (Exception e) {
			// A failure partway through discards the spots read so far and returns an empty list
			// rather than a partial one.
			e.printStackTrace();
			result = new ArrayList<Spot>();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	public synchronized List<Spot> getAllItems() {
		List<Spot> result = new ArrayList<Spot>();
		Cursor c = null;
		try {
			c = queryAll();
			if (c != null) {
				while (c.moveToNext()) {
					Spot spot = (Spot) ResponseParser.createParser(4).parse(
							JSONObject.parseObject(c.getString(1)));
					result.add(spot);
				}
			}
		} catch (Exception e) {
			// As in queryItems, any error yields an empty list, never a partial one.
			e.printStackTrace();
			result = new ArrayList<Spot>();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	@Override
	public synchronized void clear() {
		super.clear();
	}

	/**
	 * Photos with no remote match keep their audio fields, and the merged spot is written back
	 * through updateItem.
	 */
	public synchronized void mergePics(Spot remoteSpot) {
		Cursor c = null;
		Spot spot = null;
		try {
			c = query2(remoteSpot.getKey());
			if (c != null && c.moveToNext()) {
				spot = (Spot) ResponseParser.createParser(4).parse(
						JSONObject.parseObject(c.getString(1)));
				// Photos are matched by photo id; each match takes the remote audio key and clears
				// the local audio path. A photo with a null photo id throws and the stored copy stays
				// unchanged.
				for (Photo oldPhoto : spot.getPhotos()) {
					for (Photo newPhoto : remoteSpot.getPhotos()) {
						if (newPhoto.getPhotoId().equals(oldPhoto.getPhotoId())) {
							oldPhoto.setAudioKey(newPhoto.getAudioKey());
							oldPhoto.setLocalAudioPath(null);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		if (spot != null) {
			updateItem(spot);
		}
	}

	/**
	 * Whenever the stored copy is found, its mode and audio key are overwritten from the remote
	 * spot and its local audio path is cleared, whatever they held.
	 */
	public synchronized void fillEmptyFields(Spot remoteSpot) {
		Cursor c = null;
		Spot spot = null;
		try {
			c = query2(remoteSpot.getKey());
			if (c != null && c.moveToNext()) {
				spot = (Spot) ResponseParser.createParser(4).parse(
						JSONObject.parseObject(c.getString(1)));
				spot.setMode(remoteSpot.getMode());
				spot.setAudioKey(remoteSpot.getAudioKey());
				spot.setLocalAudioPath(null);
				for (Photo oldPhoto : spot.getPhotos()) {
					// Only photos with an empty image key are touched; a matching remote photo
					// supplies the alreadyUploaded flag and the photo's own photo id becomes its
					// image key.
					if (TextUtils.isEmpty(oldPhoto.getImageKey())) {
						for (Photo newPhoto : remoteSpot.getPhotos()) {
							if (newPhoto.getPhotoId().equals(oldPhoto.getPhotoId())) {
								oldPhoto.setImageKey(oldPhoto.getPhotoId());
								oldPhoto.setAlreadyUploaded(newPhoto.getAlreadyUploaded());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		if (spot != null) {
			updateItem(spot);
		}
	}

	/**
	 * Only the reply count is copied; getItem and updateItem lock this same store, so the nested
	 * calls re-enter the lock already held here.
	 */
	public synchronized void mergeItem(Spot item) {
		// getItem returns null for a missing key, in which case nothing is written.
		Spot spot = getItem(item.getKey());
		if (spot != null) {
			spot.setReplyCount(item.getReplyCount());
			updateItem(spot);
		}
	}

	@Override
	protected SQLiteDatabase getDatabase() {
		// Reuses the open connection. Otherwise a new helper opens or creates the file named
		// dbName, which runs AreaItemDbHelper.onCreate for a new file, and the result is cached in
		// the inherited database field.
		if (this.database != null && this.database.isOpen()) {
			return this.database;
		}
		this.database = new AreaItemDbHelper(this, dbName).getWritableDatabase();
		return this.database;
	}
}
