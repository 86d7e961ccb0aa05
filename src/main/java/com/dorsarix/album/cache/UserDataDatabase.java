/*
 * Caches RecordDayItems as JSON rows keyed by each day's imageTime in seconds. There are two
 * shared instances, for user_data and binduser_data; each has its own database file and both share
 * the same logic. Items are formatted with DataFormat.formatRecordDayItem on write and rebuilt by
 * a DataParser into a RecordDayItemList on read. Public methods synchronize on their own instance,
 * so the two databases don't block each other.
 */
package com.dorsarix.album.cache;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.bean.RecordDayItem;
import com.dorsarix.album.dataformat.DataFormat;
import com.dorsarix.album.dataparser.DataParser;
import com.dorsarix.album.util.RecordDayItemList;

import java.util.List;

public final class UserDataDatabase extends KeyValueDatabase {

    /**
     * Two instances with separate files, chosen through the two getters below.
     */
    private static UserDataDatabase mUserDataDatabase = new UserDataDatabase("user_data");
    private static UserDataDatabase mBindUserDataDatabase = new UserDataDatabase("binduser_data");

    private UserDataDatabase(String databaseName) {
        super(databaseName);
    }

    public static UserDataDatabase getUserDataDatabase() {
        return mUserDataDatabase;
    }

    public static UserDataDatabase getBindUserDataDatabase() {
        return mBindUserDataDatabase;
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    /**
     * Replaces the whole table in one transaction. On any exception the previous rows stay and the
     * error is only printed.
     */
    public synchronized void setRecordDayItems(List<RecordDayItem> dayitems) {
        try {
            beginTransaction();
            clear();
            for (RecordDayItem dayitem : dayitems) {
                // The key is the item's time divided by 1000, so an item at 1500000000123 ms is
                // stored under 1500000000.
                putJson(DataFormat.formatRecordDayItem(dayitem));
            }
            setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            endTransaction();
        }
    }

    public synchronized void putRecordDayItem(RecordDayItem dayitem) {
        JSONObject json = DataFormat.formatRecordDayItem(dayitem);
        // Keys by imageTime in seconds, the same key putJson uses, so rows from both paths share keys.
        put(getKeyFromJson(json), json.toJSONString());
    }

    public synchronized boolean updateRecordDayItem(RecordDayItem dayitem) {
        JSONObject json = DataFormat.formatRecordDayItem(dayitem);
        // Matches rows by the same seconds key that setRecordDayItems writes.
        return updateJson(getKeyFromJson(json), json);
    }

    /**
     * recordId must be the seconds key. A millisecond time matches no row and returns false.
     */
    public synchronized boolean deleteRecord(long recordId) {
        return remove(recordId);
    }

    public synchronized RecordDayItemList getRecordDayItems() {
        Cursor cursor = null;
        try {
            // 理论不会为NULL
            cursor = getValues();
            if (cursor != null) {
                RecordDayItemList list = new RecordDayItemList();
                while (cursor.moveToNext()) {
                    // Only the JSON column is read, because each day's JSON carries its own
                    // imageTime.
                    JSONObject json = JSONObject.parseObject(cursor.getString(1));
                    RecordDayItem dayitem = (RecordDayItem)DataParser.factory(3).parser(json);
                    list.add(dayitem);
                }
                return list;
            }
        } catch (Exception e) {
            // A failure on any row discards everything read so far, and the method then returns an
            // empty list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return new RecordDayItemList();
    }

    @Override
    protected boolean hasKeyFromJson(JSONObject json) {
        return json.containsKey("imageTime");
    }

    @Override
    protected long getKeyFromJson(JSONObject json) {
        return json.getLongValue("imageTime");
    }

}
