/*
 * Remembers one query index string per baby id, stored as a small JSON object holding baby_id and
 * query_index in a key-value table keyed by the decimal baby id. saveQueryIndex writes through the
 * inherited put, getQueryIndex reads the value back, and deleteByBabyId removes it. One shared
 * instance is exposed by getInstance.
 */
package com.dorsarix.album.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;

public class QueryIndexStore extends KeyValueStore {
	public static final String QUERY_INDEX_COLUMN = "query_index";

	private static QueryIndexStore INSTANCE = new QueryIndexStore("query_index");

	private QueryIndexStore(String usedFor) {
		super(usedFor);
	}

	public static QueryIndexStore getInstance() {
		return INSTANCE;
	}

	@Override
	protected boolean hasKey(JSONObject jsonObj) {
		return jsonObj.containsKey("baby_id");
	}

	@Override
	protected String keyOf(JSONObject jsonObj) {
		return jsonObj.getString("baby_id");
	}

	@Override
	void insertAll(JSONObject[] array) {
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

	public synchronized boolean deleteByBabyId(long babyId) {
		return remove(String.valueOf(babyId));
	}

	public synchronized String getQueryIndex(long babyId) {
		Cursor c = null;
		// The empty string is the answer for an unknown baby id, a null cursor or any read or
		// parse error.
		String lastQueryIndex = "";
		try {
			c = query2(String.valueOf(babyId));
			if (c == null) {
				return lastQueryIndex;
			}

			// Only the first row is read, then the loop breaks.
			while (c.moveToNext()) {
				String value = c.getString(1);
				JSONObject jsonObj = JSONObject.parseObject(value);
				lastQueryIndex = jsonObj.getString(QUERY_INDEX_COLUMN);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return lastQueryIndex;
	}

	public void saveQueryIndex(long babyId, String queryIndex) {
		JSONObject jsonObj = new JSONObject();
		// The baby id goes in as a number and is also the row key, e.g. 7 gives key "7".
		jsonObj.put("baby_id", babyId);
		jsonObj.put(QUERY_INDEX_COLUMN, queryIndex);
		put(String.valueOf(babyId), jsonObj.toJSONString());
	}

	@Override
	public synchronized void clear() {
		super.clear();
	}
}
