/*
 * Opens the tag database with the application context at schema version 1 and creates one
 * keyValues table with an autoincrement id plus time, type, label and icon columns; onUpgrade does
 * nothing.
 */
package com.dorsarix.album.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorsarix.album.WuliApplication;

class TagDbHelper extends SQLiteOpenHelper {
	final TagStore store;

	public TagDbHelper(TagStore tagStore, String dbName) {
		super(WuliApplication.getInstance(), dbName, null, 1);
		store = tagStore;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table keyValues(id integer PRIMARY KEY autoincrement,time_id double,type_id integer,label_id text,icon_id text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
	}
}
