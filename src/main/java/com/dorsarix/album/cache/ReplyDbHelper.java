/*
 * Creates the reply cache schema: a keyValues table with a text primary key, holding each reply's
 * JSON in value and its story and picture keys in storyid and picid, so ReplyStore queries can
 * filter by them.
 */
package com.dorsarix.album.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorsarix.album.WuliApplication;

class ReplyDbHelper extends SQLiteOpenHelper {
	final ReplyStore store;
	
	public ReplyDbHelper(ReplyStore store, String name) {
		super(WuliApplication.getInstance(), name, null, 1);
		this.store = store;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		sb.append("create table keyValues(")
		  .append("key text  PRIMARY KEY,")
		  .append("value text,")
		  .append("storyid text,")
		  .append("picid text);");
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
