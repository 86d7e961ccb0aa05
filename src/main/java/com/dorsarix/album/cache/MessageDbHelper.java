/*
 * Opens a database for a MessageStore at schema version 1. It creates the same keyValues table,
 * using KeyValueStore's table and column names, so the base class queries work on message rows.
 */
package com.dorsarix.album.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorsarix.album.WuliApplication;

class MessageDbHelper extends SQLiteOpenHelper {
	final MessageStore store;
	public MessageDbHelper(MessageStore store, String name) {
		super(WuliApplication.getInstance(), name, null, 1);
		this.store = store;
	}


    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is the primary key, so put replaces a row with the same key.
        String createTableSql = "create table " + KeyValueStore.tableName
                + "(" + KeyValueStore.keyColumn + " text  PRIMARY KEY,"
                + KeyValueStore.valueColumn + " text);";
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
	
}
