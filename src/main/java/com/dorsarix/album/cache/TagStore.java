/*
 * Stores tags (ImageParams) as columns in their own SQLite table rather than JSON text.
 * getDatabase is overridden to open that table through TagDbHelper, and query3 and queryAll select
 * label, time, type and icon in that order, which every reader maps back onto ImageParams by index
 * 0 to 3. Update and delete match a tag by label plus type, while hasKey matches by label alone.
 * One eager instance works on "tags_data"; most public methods are synchronized, but deleteTag is
 * not.
 */
package com.dorsarix.album.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.ImageParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagStore extends KeyValueStore {
	public static final String ID_COLUMN = "id";
	public static final String LABEL_ID_COLUMN = "label_id";
	public static final String TIME_ID_COLUMN = "time_id";
	public static final String ICON_ID_COLUMN = "icon_id";
	public static final String TYPE_ID_COLUMN = "type_id";
	private static TagStore instance = new TagStore("tags_data");

	private TagStore(String dbName) {
		super(dbName);
	}

	public static TagStore getInstance() {
		return instance;
	}

	//search tag 
	public synchronized ImageParams findTag(String where, String[] whereArgs) {
		Cursor cursor = null;
		try {
			cursor = query3(where, whereArgs);
			if (cursor != null) {
					cursor.moveToNext();
					ImageParams tag = new ImageParams();
					tag.setName(cursor.getString(0));
					tag.setTimestamp(cursor.getLong(1));
					tag.setType(cursor.getInt(2));
					tag.setIcon(cursor.getString(3));
					return tag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
	
	//insert tag
	public synchronized void save(ImageParams tag) {
		insert(tag.getName(), tag.getTimestamp(), tag.getType(), tag.getIcon());
	}
	
	/**
	 * Not synchronized itself; save and saveAll call it while holding the lock. The row is written
	 * with replace, and icon_id is put only when the icon is non-empty, so it is otherwise left
	 * out of the row.
	 */
	void insert(String name, long time, int type, String iconId) {
			SQLiteDatabase db = getDatabase();
			ContentValues values = new ContentValues(2);
			values.put("label_id", name);
			values.put("time_id", Long.valueOf(time));
			values.put("type_id", Integer.valueOf(type));
			if(!TextUtils.isEmpty(iconId))values.put("icon_id", iconId);
			db.replace("keyValues", null, values);
	}
	
	
	
	//insert All tags
	public synchronized void saveAll(List clusters2) {
		try {
			beginTransaction2();
			clear();
			Iterator iterator = clusters2.iterator();
			// The loop body sits in the update clause: each element is cast to ImageParams and
			// passed to save.
			for (; iterator.hasNext(); save((ImageParams) iterator.next())) ;
			commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction2();
		}
	}

	
	@Override
	protected boolean hasKey(JSONObject obj) {
		return obj.containsKey("tag");
	}

	/**
	 * Matches on label only, so a tag of any type counts; the cursor is closed in finally, and
	 * query exceptions are not caught here.
	 */
	public synchronized boolean hasKey(String key) {
		Cursor cursor = null;
		try {
			cursor = query3("label_id=?", new String[] { key });
			return cursor != null && cursor.getCount() > 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * Deletes rows matching both label and type and returns true when at least one row was
	 * removed.
	 */
	public boolean deleteTag(String name, int type){
		SQLiteDatabase db = getDatabase();
		String where = "label_id=? and type_id=?";
		int result = db.delete("keyValues", where,
				new String[] { String.valueOf(name), String.valueOf(type) });
		if (result > 0){
			return true;
		}else{
		    return false;
		}
    }
	
	
	@Override
	protected String keyOf(JSONObject obj) {
		return obj.getString("tag");
	}

	
	//get tags by where clause
	public synchronized List findTags(String where, String[] whereArgs) {
		Cursor cursor = null;
		 List clusters2 ;
		try {
			cursor = query3(where, whereArgs);
			if (cursor == null) return new ArrayList<ImageParams>();
		    clusters2 = new ArrayList<ImageParams>();
				while (cursor.moveToNext()) {
				ImageParams tag = new ImageParams();
				tag.setName(cursor.getString(0));
				tag.setTimestamp(cursor.getLong(1));
				tag.setType(cursor.getInt(2));
				tag.setIcon(cursor.getString(3));
				 clusters2.add(tag);
				}
				return  clusters2;
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return new ArrayList<ImageParams>();
	}
	
	//update tag 
	public synchronized boolean updateTag(ImageParams tag) {
		boolean updated=false;
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues(1);
		values.put("time_id", Long.valueOf(tag.getTimestamp()));
		if(!TextUtils.isEmpty(tag.getIcon()))values.put("icon_id", tag.getIcon());
		String where = "label_id=? and type_id=?";
		int result = db.update("keyValues", values, where,
				new String[] { String.valueOf(tag.getName()), String.valueOf(tag.getType()) });
		if (result > 0){ updated=true;}
		return updated;
	}
	
	
	
	//query with where
	Cursor query3(String where, String[] whereArgs) {
		SQLiteDatabase db = getDatabase();
		return db.query("keyValues", new String[] { "label_id",
				"time_id", "type_id", "icon_id" }, where, whereArgs,
				null, null, null, null);
		
	}
	
	public synchronized List loadAll() {
		Cursor cursor = null;
		 List clusters2 ;
		try {
			cursor = queryAll();
			if (cursor != null) {
				clusters2 = new ArrayList<ImageParams>();
				while (cursor.moveToNext()) {
				ImageParams tag = new ImageParams();
				tag.setName(cursor.getString(0));
				tag.setTimestamp(cursor.getLong(1));
				tag.setType(cursor.getInt(2));
				tag.setIcon(cursor.getString(3));
				 clusters2.add(tag);
				}
				return  clusters2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return new ArrayList<ImageParams>();
	}

	@Override
	public synchronized void clear() {
		super.clear();
	}


	@Override
	protected SQLiteDatabase getDatabase() {
		// Reuses the cached database while it is open, and otherwise opens a new TagDbHelper and
		// stores the writable database for later calls.
		SQLiteDatabase db;
		if (database != null && database.isOpen()) {
			db = database;
		}else{
			database = new TagDbHelper(this, dbName).getWritableDatabase();
			db = database;
		}
		return db;
	}
	
	
	@Override
	Cursor queryAll() {
		SQLiteDatabase db = getDatabase();
		return db.query("keyValues", new String[] { "label_id",
				"time_id", "type_id", "icon_id" }, null, null, null,
				null, null);
		
	}
}
