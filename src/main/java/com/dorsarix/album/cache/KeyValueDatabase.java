/*
 * Stores JSON strings in one SQLite table keyed by a long, with one database file per instance.
 * Subclasses decide which JSON field is the key, and putJson and setJsons use that to route each
 * object through put, which updates a matching row or else inserts one. Every operation gets its
 * connection from getDatabase, which opens it lazily and reopens it if it was closed. setJsons
 * runs clear and the inserts in one transaction, so a thrown exception rolls back to the previous
 * rows.
 */
package com.dorsarix.album.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.WuliApplication;

abstract class KeyValueDatabase {

    private static final String FIELD_KEY_NAME = "key";
    private static final String FIELD_VALUE_NAME = "value";
    private static final String TABLE_NAME = "keyValues";

    private String mDatabaseName;
    /**
     * Cached connection; it stays null until the first getDatabase call.
     */
    private SQLiteDatabase mDatabase;

    public KeyValueDatabase(String databaseName) {
        mDatabaseName = databaseName;
    }

    /**
     * Returns the cached connection, or opens a writable one through a new helper when there is
     * none or the previous one was closed.
     */
    private SQLiteDatabase getDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            KeyValueDatabaseOpenHelper openHelper = new KeyValueDatabaseOpenHelper(mDatabaseName);
            mDatabase = openHelper.getWritableDatabase();
        }

        return mDatabase;
    }

    /**
     * These three methods only forward to the connection. Callers pair beginTransaction with
     * endTransaction and call setTransactionSuccessful in between to commit; without that call,
     * endTransaction rolls back.
     */
    void beginTransaction() {
        getDatabase().beginTransaction();
    }

    void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    void endTransaction() {
        getDatabase().endTransaction();
    }

    void setJsons(JSONObject[] jsons) {

        try {
            beginTransaction();
            // The delete happens inside the transaction, so a failing putJsons also undoes the
            // clear and the old rows survive.
            clear();
            putJsons(jsons);
            setTransactionSuccessful();
        } catch (Exception ex) {
            // The exception is only printed, and the caller has no return value that shows whether
            // the replacement took place.
            ex.printStackTrace();
        } finally {
            // Runs after both success and failure, so the transaction begun above is closed either
            // way.
            endTransaction();
        }
    }

    void putJsons(JSONObject[] jsons) {

        for (JSONObject obj : jsons) {
            putJson(obj);
        }
    }

    /**
     * Objects for which hasKeyFromJson is false are skipped without being stored.
     */
    void putJson(JSONObject json) {

        if(hasKeyFromJson(json)) {
            long userId = getKeyFromJson(json);
            put(userId, json.toJSONString());
        }
    }

    /**
     * Replaces only the value of rows whose key equals id and reports whether at least one row
     * matched. Unlike put, it never inserts, so an unknown id returns false and the table is left
     * unchanged.
     */
    boolean updateJson(long id, JSONObject json) {

        SQLiteDatabase db = getDatabase();

        ContentValues values = new ContentValues(1);
        values.put(FIELD_VALUE_NAME, json.toJSONString());

        // The id is a long, so concatenating it yields an unquoted numeric comparison such as
        // key=42.
        String where = KeyValueDatabase.FIELD_KEY_NAME + "=" + id;
        int count = db.update(TABLE_NAME, values, where, null);

        return (count <= 0) ? false : true;
    }

    void put(long key, String value) {

        SQLiteDatabase db = getDatabase();

        ContentValues values = new ContentValues(2);
        values.put(KeyValueDatabase.FIELD_KEY_NAME, key);
        values.put(KeyValueDatabase.FIELD_VALUE_NAME, value);

        // The table declares no unique or primary key, so an existing row with this key is updated
        // and a new row is inserted only when none matched.
        String where = KeyValueDatabase.FIELD_KEY_NAME + "=" + key;
        if (db.update(TABLE_NAME, values, where, null) <= 0) {
            db.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Deletes every row with this key and returns false when there was none.
     */
    boolean remove(long key) {

        SQLiteDatabase db = getDatabase();
        String where = KeyValueDatabase.FIELD_KEY_NAME + "=" + key;
        int count = db.delete(TABLE_NAME, where, null);

        return (count <= 0) ? false : true;
    }

    protected void clear() {

        getDatabase().delete(TABLE_NAME, null, null);
    }

    /**
     * Returns an open cursor over all rows, with the key in column 0 and the JSON text in column
     * 1. The caller must close it, and no sort order is requested.
     */
    Cursor getValues() {

        SQLiteDatabase db = getDatabase();

        return db.query(TABLE_NAME,
                new String[] {FIELD_KEY_NAME, FIELD_VALUE_NAME},
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * putJson calls hasKeyFromJson first and reads the key only when it returns true.
     */
    protected abstract long getKeyFromJson(JSONObject json);
    protected abstract boolean hasKeyFromJson(JSONObject json);

    private class KeyValueDatabaseOpenHelper extends SQLiteOpenHelper {

        public KeyValueDatabaseOpenHelper(String name) {
            // Schema version 1, opened with the application instance as context and the
            // per-instance file name.
            super(WuliApplication.getInstance(), name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Runs only when the file is first created: an integer key column and a text column
            // holding the JSON, with no constraints or index.
            String sql = "create table " + TABLE_NAME + "(" + FIELD_KEY_NAME + " integer,"
                    + FIELD_VALUE_NAME + " text);";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

}
