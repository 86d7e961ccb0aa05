/*
 * Caches replies as JSON rows keyed by reply_id in one SQLite database exposed through
 * getInstance. insert copies story_key and pic_key into their own columns so queryReplies can take
 * a WHERE clause on storyid or picid. Each matching row's JSON is parsed into a Journal with
 * parser 10. The connection is opened lazily through ReplyDbHelper and cached.
 */
package com.dorsarix.album.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Journal;
import com.dorsarix.album.parser.ResponseParser;

import java.util.ArrayList;
import java.util.List;

public class ReplyStore extends KeyValueStore {

	private static final String PIC_ID_COLUMN = "picid";
	private static ReplyStore INSTANCE = new ReplyStore("reply");
	private static final String STORY_ID_COLUMN = "storyid";

	private ReplyStore(String usedFor) {
		super(usedFor);
	}

	public static ReplyStore getInstance() {
		return INSTANCE;
	}

	@Override
	protected boolean hasKey(JSONObject jsonObj) {
		return jsonObj.containsKey("reply_id");
	}

	@Override
	protected String keyOf(JSONObject jsonObj) {
		return jsonObj.getString("reply_id");
	}

	@Override
	void insert(JSONObject jsonObj) {
		// Objects without reply_id are skipped without notice.
		if (hasKey(jsonObj)) {
			String key = keyOf(jsonObj);
			String storyId = jsonObj.containsKey("story_key") ? jsonObj.getString("story_key") : null;
			String picId = jsonObj.containsKey("pic_key") ? jsonObj.getString("pic_key") : null;
			insertReply(key, jsonObj.toJSONString(), storyId, picId);
		}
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
		// commit is reached only when clearing and reinserting both succeed; endTransaction2 runs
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

	Cursor queryRows(String selection, String[] selectionArgs) {
		// Column 1 is the JSON value that queryReplies parses; selection is a raw WHERE clause
		// with ? placeholders filled from selectionArgs.
		String[] columns = { "key", "value", STORY_ID_COLUMN, PIC_ID_COLUMN };
		SQLiteDatabase db = this.getDatabase();
		return db.query("keyValues", columns, selection, selectionArgs, null, null, null, null);
	}

	void insertReply(String key, String value, String storyId, String picId) {
		SQLiteDatabase db = this.getDatabase();
		ContentValues values = new ContentValues(2);
		values.put("key", key);
		values.put("value", value);
		// Empty or null ids are left out. Because replace writes a whole new row, those columns
		// end up NULL and the row cannot be matched by that id.
		if (!TextUtils.isEmpty(storyId)) {
			values.put(STORY_ID_COLUMN, storyId);
		}
		if (!TextUtils.isEmpty(picId)) {
			values.put(PIC_ID_COLUMN, picId);
		}
		db.replace("keyValues", null, values);
	}

	public synchronized List<Journal> queryReplies(String selection, String[] selectionArgs) {
		List<Journal> result = new ArrayList<Journal>();
		Cursor c = null;
		try {
			c = queryRows(selection, selectionArgs);
			if (c != null) {
				while (c.moveToNext()) {
					Journal spot = (Journal) ResponseParser.createParser(10).parse(
							JSONObject.parseObject(c.getString(1)));
					result.add(spot);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure discards partial results and yields an empty list.
			result = new ArrayList<Journal>();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	@Override
	protected SQLiteDatabase getDatabase() {
		// Reopens when the cached connection is missing or closed; for a new file, opening runs
		// ReplyDbHelper.onCreate.
		if (this.database != null && this.database.isOpen()) {
			return this.database;
		}
		this.database = new ReplyDbHelper(this, dbName).getWritableDatabase();
		return this.database;
	}
}
