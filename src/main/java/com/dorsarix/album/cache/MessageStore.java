/*
 * A single shared store, kept in the database "messages", holds upload tasks as JSON strings keyed
 * by message id. saveMessage adds or overwrites one task. saveMessages replaces the whole table in
 * one transaction. loadMessages turns each row back into a task through ResponseParser type 11.
 * Each public method here locks on the instance.
 */
package com.dorsarix.album.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.util2.JsonSerializer;
import com.dorsarix.album.model.UploadTask;
import com.dorsarix.album.parser.ResponseParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageStore extends KeyValueStore {

    /**
     * Created when the class loads; the database is opened only on first use.
     */
    private static MessageStore instance = new MessageStore("messages");

    private MessageStore(String dbName) {
        super(dbName);
    }

    public static MessageStore getInstance() {
        return instance;
    }

    public synchronized void saveMessage(UploadTask newMessage) {
        JSONObject msg = JsonSerializer.messageToJson(newMessage);
        // saveMessage keys the row by getMessageId, while insert keys rows by the "msg_id" JSON
        // field, so both must produce the same string for one task.
        this.put(String.valueOf(newMessage.getMessageId()), msg.toJSONString());
    }

    public synchronized void saveMessages(List messages) {
		try {
			 // If any insert throws, commit is skipped and the old rows are kept; tasks whose JSON
			 // has no "msg_id" are dropped by insert.
			 beginTransaction2();
			 clear();
			 for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
				UploadTask uploadTask = (UploadTask) iterator.next();
				this.insert(JsonSerializer.messageToJson(uploadTask));
			 }
			 commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			 endTransaction2();
		}
	}

    @Override
    protected boolean hasKey(JSONObject message) {
        return message.containsKey("msg_id");
    }
    
    @Override
    protected String keyOf(JSONObject data) {
        return data.getString("msg_id");
    }

    public synchronized List loadMessages() {
    	Cursor cursor = null;
        try {
            cursor = queryAll();
            if (cursor != null) {
                List messageArray = new ArrayList();
                while (cursor.moveToNext()) {
                    // Index 1 is the value column in queryAll's column order.
                    String jsonString = cursor.getString(1);
                    // If one row fails to parse, the loop stops and the method returns an empty
                    // list instead of the rows read so far.
                    UploadTask message = (UploadTask) ResponseParser.createParser(11).parse(JSONObject.parseObject(jsonString));
                    messageArray.add(message);
                }
                return messageArray;
            }

        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return new java.util.ArrayList();
    }

    @Override
    public synchronized void clear() {

        super.clear();
    }

    @Override
    protected SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
	        // Opens the table through MessageDbHelper instead of the base helper.
	        MessageDbHelper dbHelper = new MessageDbHelper(this, this.dbName);
	        database = dbHelper.getWritableDatabase();
        }
        return database;
    }

}
