/*
 * Caches Record objects as JSON text in one shared key-value store on the "story_data" database,
 * keyed by the record's story id written as a decimal string. Writes serialize through
 * JsonSerializer.uploadItemToJson, while loadAll reads column 1 of every row and rebuilds each
 * Record with parser type 7. The public methods shown are synchronized on the single instance, so
 * saves, loads and clears from different threads run one at a time.
 */
package com.dorsarix.album.cache;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.util2.JsonSerializer;
import com.dorsarix.album.model.Record;
import com.dorsarix.album.parser.ResponseParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StoryStore extends KeyValueStore {
	
	private static StoryStore instance = new StoryStore("story_data");
	
	private StoryStore(String dbName) {
		super(dbName);
	}
	
	public static StoryStore getInstance() {
		return instance;
	}

	public synchronized void save(Record bb) {
		JSONObject obj = JsonSerializer.uploadItemToJson(bb);
		put(String.valueOf(bb.getStoryId()), obj.toJSONString());
	}
	
	/**
	 * Replaces the whole store: clear and every insert run between beginTransaction2 and
	 * endTransaction2, and commit is reached only if no insert throws. Exceptions, including a
	 * ClassCastException from a non-Record element, are printed and not rethrown, and
	 * endTransaction2 runs in every case.
	 */
	public synchronized void saveAll(List bundles) {
		try {
			beginTransaction2();
			clear();
			for (Iterator iterator = bundles.iterator(); iterator.hasNext();) {
				Record bb = (Record) iterator.next();
				insert(JsonSerializer.uploadItemToJson(bb));
			}
			commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction2();
		}
	}
	
	@Override
	protected boolean hasKey(JSONObject obj) {
		return obj.containsKey("storyid");
	}

	public synchronized boolean hasKey(String key) {
		return contains(key);
	}
	
	@Override
	protected String keyOf(JSONObject obj) {
		// The key is the storyid field read as a long, so a story id of 42 becomes the key "42".
		return String.valueOf(obj.getLongValue("storyid"));
	}

	public synchronized boolean put(Record bb) {
		JSONObject obj = JsonSerializer.uploadItemToJson(bb);
		return update(String.valueOf(bb.getStoryId()), obj);
	}
	
	/**
	 * Returns an empty list when the cursor is null or any row fails to parse, so one bad row
	 * discards the rows already read.
	 */
	public synchronized List loadAll() {
		Cursor cursor = null;
		try {
			cursor = queryAll();
			if (cursor != null) {
				List bundles = new ArrayList();
				while (cursor.moveToNext()) {
					// Column 1 holds the stored JSON text.
					String json = cursor.getString(1);
					JSONObject obj = JSONObject.parseObject(json);
					Record bb = (Record) ResponseParser.createParser(7).parse(obj);
					bundles.add(bb);
				}
				return bundles;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return new ArrayList();
	}

	@Override
	public synchronized void clear() {
		super.clear();
	}
	
}
