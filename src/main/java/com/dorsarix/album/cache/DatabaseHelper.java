/*
 * Opens a version-1 SQLite database of the given name in the application context. When the
 * database is first created, it makes the keyValues table with key as primary key plus value and
 * user_id text columns; onUpgrade does nothing.
 */
package com.dorsarix.album.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorsarix.album.WuliApplication;

class DatabaseHelper extends SQLiteOpenHelper {
	final FamilyDataTable owner;

	public DatabaseHelper(FamilyDataTable owner, String name) {
		super(WuliApplication.getInstance(), name, null, 1);
		this.owner = owner;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table keyValues(key text  PRIMARY KEY,value text,user_id text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
