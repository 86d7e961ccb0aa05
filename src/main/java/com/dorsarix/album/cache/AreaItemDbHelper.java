/*
 * Creates the schema for an area-item cache database. It holds one keyValues table with a text
 * primary key and the JSON value, plus baby, user and day id columns. AreaItemStore fills those id
 * columns so rows can be selected or deleted by them.
 */
package com.dorsarix.album.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorsarix.album.WuliApplication;

class AreaItemDbHelper extends SQLiteOpenHelper {
	final AreaItemStore store;
	
	public AreaItemDbHelper(AreaItemStore store, String name) {
		super(WuliApplication.getInstance(), name, null, 1);
		this.store = store;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		sb.append("create table keyValues(")
		  .append("key text  PRIMARY KEY,")
		  .append("value text,")
		  .append(AreaItemStore.BABY_ID_COLUMN).append(" text,")
		  .append(AreaItemStore.USER_ID_COLUMN).append(" text,")
		  .append(AreaItemStore.DAY_ID_COLUMN).append(" text);");
		
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
