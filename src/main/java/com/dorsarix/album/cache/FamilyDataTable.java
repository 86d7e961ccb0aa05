/*
 * Keeps user records as JSON rows in the keyValues table of the family_data database, through one
 * shared instance. A user_id column is filled alongside, so callers can filter rows with SQL
 * selections. insert takes the row key from the userDayId field and the user id from user_id, then
 * writes with replace so an existing key is overwritten. queryUsers parses each matching row into
 * an Album. getDatabase opens the database on demand and reopens it after it has been closed.
 */
package com.dorsarix.album.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.model.Album;
import com.dorsarix.album.parser.ResponseParser;

import java.util.ArrayList;
import java.util.List;

public class FamilyDataTable extends KeyValueStore {
	private static final String USER_ID_COLUMN = "user_id";
	
	private static FamilyDataTable FAMILY_DATA_TABLE;
	
	static{
		FAMILY_DATA_TABLE = new FamilyDataTable("family_data");
	}

	private FamilyDataTable(String dbName) {
		super(dbName);
	}
	
	public static FamilyDataTable getInstance(){
		return FAMILY_DATA_TABLE;
	}

	/**
	 * Because key is the primary key, db.replace deletes any row with the same key and inserts the
	 * new one. A null userId leaves user_id NULL.
	 */
	void replaceKeyValue(String key, String value, String userId){
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues(2);
		values.put("key", key);
		values.put("value", value);
		values.put(USER_ID_COLUMN, userId);
		db.replace("keyValues", null, values);
	}
	
	@Override
	void insert(JSONObject jsonObject) {
		// Objects without a userDayId field are skipped without any notice.
		if (hasKey(jsonObject)) {
			String key = keyOf(jsonObject);
			String userId = null;
			// user_id is read as a number and stored as text; for example 42 becomes "42", which
			// is the form a selection on user_id must match.
			if(jsonObject.containsKey(USER_ID_COLUMN))
				userId = String.valueOf(jsonObject.getLong(USER_ID_COLUMN));
			replaceKeyValue(key, jsonObject.toJSONString(), userId);
		}
	}
	
	/**
	 * Passes the selection and its ? arguments straight to SQLite, and a null selection returns
	 * every row. The columns come back as key, value and user_id, in that order.
	 */
	Cursor queryRows(String selection, String[] selectionArgs){
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.query("keyValues", new String[] {"key", "value", USER_ID_COLUMN}, selection, selectionArgs, null, null, null, null);
		return cursor;
	}
	
	@Override
	void replaceAll(JSONObject[] jsonObjects) {
		try {
			this.beginTransaction2();
			this.clear();
			insertAll(jsonObjects);
			this.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			this.endTransaction2();
		}
	}
	
	/**
	 * Returns an empty list when nothing matches, the cursor is null, or any row fails to parse;
	 * in the last case the rows already parsed are dropped.
	 */
	public synchronized List<Album> queryUsers(String selection, String[] selectionArgs){
		Cursor cursor = null;
		try {
			cursor = queryRows(selection, selectionArgs);
			if(cursor != null){
				List<Album> result = new ArrayList<Album>();
				while(cursor.moveToNext()){
					String value = cursor.getString(1);
					JSONObject json = JSONObject.parseObject(value);
					Album user = (Album) ResponseParser.createParser(1).parse(json);
					result.add(user);
				}
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		
		return new ArrayList<Album>();
	}

	@Override
	boolean update(String key, JSONObject jsonObject) {
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues(1);
		values.put("value", jsonObject.toJSONString());
		return db.update("keyValues", values, "key=?", new String[] {key}) > 0;
	}
	
	@Override
	void insertAll(JSONObject[] jsonObjects) {
		for (JSONObject jsonObject : jsonObjects) {
			insert(jsonObject);
		}
	}
	
	@Override
	protected String keyOf(JSONObject jsonObject) {
		return jsonObject.getString("userDayId");
	}

	@Override
	protected boolean hasKey(JSONObject jsonObject) {
		return jsonObject.containsKey("userDayId");
	}

	@Override
	protected SQLiteDatabase getDatabase() {
		// Opens the database on first use and again after it has been closed; otherwise it reuses
		// the open handle.
		if((database == null) || !database.isOpen()){
			DatabaseHelper databaseHelper = new DatabaseHelper(this, dbName);
			database = databaseHelper.getWritableDatabase();
			return database;
		}
		return database;
	}
}
