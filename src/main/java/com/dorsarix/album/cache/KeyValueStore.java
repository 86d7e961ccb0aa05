/*
 * Base class for stores that keep JSON strings in one SQLite table, keyed by text. Subclasses
 * decide whether a JSON object carries a key (hasKey) and how to get it (keyOf); insert relies on
 * both. put, update, remove and contains take the raw key. getDatabase opens the database on first
 * use and reopens it if it was closed. replaceAll clears the table and inserts all rows in one
 * transaction.
 */
package com.dorsarix.album.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;

abstract class KeyValueStore {
    protected static final String tableName = "keyValues";
    
    protected static final String keyColumn = "key";
    protected static final String valueColumn = "value";

    protected String dbName;

    protected SQLiteDatabase database;

    public KeyValueStore(String dbName) {
		super();
		this.dbName = dbName;
	}
    
    void put(String key, String value) {
        SQLiteDatabase db = getDatabase();
        ContentValues values = new ContentValues(2);
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        // replace deletes a row with the same primary key before inserting, so put both adds and
        // overwrites.
        db.replace(tableName, null, values);
    }


    void replaceAll(JSONObject[] messages) {
		try {
			 beginTransaction2();
			 clear();
			 insertAll(messages);
			 // setTransactionSuccessful makes endTransaction commit; if an exception skips it,
			 // endTransaction rolls back and the old rows remain.
			 commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			 endTransaction2();
		}
	}
    

    protected abstract boolean hasKey(JSONObject data);

    boolean update(String key, JSONObject value) {
        SQLiteDatabase db = getDatabase();
        ContentValues values = new ContentValues(1);
        values.put(valueColumn, value.toJSONString());
        // Returns true only if a row with that key already existed; update never creates one.
        return db.update(tableName, values, KeyValueStore.this.keyColumn + "=?", new String[] { String.valueOf(key) }) > 0;
    }

    protected abstract String keyOf(JSONObject data);

    void insertAll(JSONObject[] messages) {
        for (JSONObject message : messages) {
            insert(message);
        }
    }

    void insert(JSONObject value) {
        // Objects without a key are skipped silently.
        if (hasKey(value)) {
            this.put(keyOf(value), value.toJSONString());
        }
    }

    boolean remove(String key) {
        SQLiteDatabase db = getDatabase();
        return db.delete(tableName, KeyValueStore.this.keyColumn + "=?", new String[] { String.valueOf(key) }) > 0;
    }

    /** True when a row is stored under the key. */
    boolean contains(String key) {
        Cursor cursor = null;
        try {
            cursor = query2(key);
            return cursor != null && cursor.moveToNext();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    Cursor query2(String key) {
        SQLiteDatabase db = getDatabase();
        String[] columns = new String[] { keyColumn, valueColumn };
        // The columns are key then value, so readers take the JSON from index 1.
        return db.query(tableName, columns, KeyValueStore.this.keyColumn
                + "=?", new String[] { String.valueOf(key) }, null, null, null);
    }

    protected void clear() {
        SQLiteDatabase db = getDatabase();
        db.delete(tableName, null, null);
    }

    
    protected SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
	        // Subclasses override getDatabase to open the table through their own helper.
	        KeyValueDbHelper dbHelper = new KeyValueDbHelper(this, this.dbName);
	        database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    void beginTransaction2() {
        getDatabase().beginTransaction();    
    }
    
    void commit() {
        getDatabase().setTransactionSuccessful();      
    }
    
    void endTransaction2() {
        getDatabase().endTransaction();        
    }

    Cursor queryAll() {
        SQLiteDatabase db = getDatabase();
        String[] columns = new String[] { keyColumn, valueColumn };
        return db.query(tableName, columns, null, null, null, null, null);
    }
    
}
