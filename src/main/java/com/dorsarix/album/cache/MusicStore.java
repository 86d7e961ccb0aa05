/*
 * Two shared stores, in the databases "music_data" and "new_music_data", hold ShareOptions as JSON
 * keyed by music number. saveMusic adds or overwrites one entry. saveMusicList replaces all rows
 * in one transaction. updateMusic rewrites an existing row. loadMusicList parses every row back
 * through ResponseParser type 6. Each public method here locks on its own instance, so the two
 * stores do not block each other.
 */
package com.dorsarix.album.cache;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.util2.JsonSerializer;
import com.dorsarix.album.model.ShareOptions;
import com.dorsarix.album.parser.ResponseParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MusicStore extends KeyValueStore {

	private static MusicStore musicInstance = new MusicStore("music_data");
	private static MusicStore newMusicInstance = new MusicStore("new_music_data");

	private MusicStore(String dbName) {
		super(dbName);
	}

	public static MusicStore getInstance() {
		return musicInstance;
	}

	public static MusicStore getNewInstance() {
		return newMusicInstance;
	}

	public synchronized void saveMusic(ShareOptions shareOptions) {
		JSONObject jsonObject = JsonSerializer.musicToJson(shareOptions);
		// Rows are keyed by getMusicNo, while insert and saveMusicList key by the "musicNo" field,
		// so the two must agree for updateMusic to find rows.
		put(String.valueOf(shareOptions.getMusicNo()),
				jsonObject.toJSONString());
	}

	public synchronized void saveMusicList(List list) {
		try {
			// If an insert throws, commit is skipped and the earlier list is kept; entries whose
			// JSON has no "musicNo" are dropped.
			beginTransaction2();
			clear();
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				ShareOptions shareOptions = (ShareOptions) iterator
						.next();
				this.insert(JsonSerializer.musicToJson(shareOptions));
			}
			commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction2();
		}
	}

	@Override
	protected boolean hasKey(JSONObject data) {
		return data.containsKey("musicNo");
	}

	public synchronized boolean removeMusic(String key) {
		return remove(key);
	}

	@Override
	protected String keyOf(JSONObject data) {
		return  data.getString("musicNo") ;
	}

	public synchronized boolean updateMusic(
			ShareOptions shareOptions) {
		JSONObject musicObject = JsonSerializer.musicToJson(shareOptions);

		// Returns false and stores nothing when no row has this music number.
		return update(String.valueOf(shareOptions.getMusicNo()),
				musicObject);
	}

	@Override
	public synchronized void clear() {
		super.clear();
	}

	public synchronized List loadMusicList() {
		Cursor cursor = null;
		try {
			cursor = queryAll();
			if (cursor != null) {
				List array = new ArrayList();
				while (cursor.moveToNext()) {
					String jsonString = cursor.getString(1);
					// If any row fails to parse, the method returns an empty list, not the rows
					// read so far.
					ShareOptions jsonData = (ShareOptions) ResponseParser.createParser(6).parse(JSONObject.parseObject(jsonString));
					array.add(jsonData);
				}
				return array;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList();
	}

}
