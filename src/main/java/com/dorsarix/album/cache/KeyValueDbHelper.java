/*
 * Opens the SQLite database with the name the caller gives, at schema version 1, using the
 * application instance as context. It creates one keyValues table with a text primary-key column
 * and a text value column. onUpgrade does nothing.
 */
package com.dorsarix.album.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorsarix.album.WuliApplication;

class KeyValueDbHelper extends SQLiteOpenHelper {
	
	final KeyValueStore store;
    public KeyValueDbHelper(KeyValueStore keyValueStore, String name) {
        super(WuliApplication.getInstance(), name, null, 1);
        this.store = keyValueStore;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because key is the primary key, KeyValueStore.put's replace overwrites any row with the
        // same key.
        String createTableSql = "create table " + KeyValueStore.tableName
                + "(" + KeyValueStore.keyColumn + " text  PRIMARY KEY,"
                + KeyValueStore.valueColumn + " text);";
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
