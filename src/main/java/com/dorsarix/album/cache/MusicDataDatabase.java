/*
 * Persists the music list as JSON rows in the music_data database, keyed by each track's musicNo.
 * A single shared instance is reached through getMusicDataDatabase. Its public methods are
 * synchronized on that instance, so they don't interleave on the shared connection. Tracks become
 * JSON through DataFormat.formatMusic on the way in, and a DataParser rebuilds them on the way
 * out.
 */
package com.dorsarix.album.cache;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.bean.Music;
import com.dorsarix.album.dataformat.DataFormat;
import com.dorsarix.album.dataparser.DataParser;

import java.util.ArrayList;
import java.util.List;

public final class MusicDataDatabase extends KeyValueDatabase{

    /**
     * Created when the class loads; the database file is opened only on first use.
     */
    private static MusicDataDatabase musicDataDatabase = new MusicDataDatabase("music_data");

    private MusicDataDatabase(String databaseName) {
        super(databaseName);
    }

    public static MusicDataDatabase getMusicDataDatabase() {
        return musicDataDatabase;
    }

    /**
     * Makes the inherited clear synchronized along with the other public methods.
     */
    @Override
    public synchronized void clear() {
        super.clear();
    }

    /**
     * Replaces all rows in one transaction, so the clear and the inserts either both take effect
     * or are rolled back. Any exception is printed and not rethrown.
     */
    public synchronized void setMusics(List<Music> musics) {
        try {
            beginTransaction();
            clear();
            for (Music music : musics) {
                putJson(DataFormat.formatMusic(music));
            }
            setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            endTransaction();
        }
    }

    public synchronized void putMusic(Music music) {
        JSONObject json = DataFormat.formatMusic(music);
        // musicNo must be a decimal string. A non-numeric value throws NumberFormatException out
        // of this method, because nothing here catches it.
        put(Long.parseLong(music.getMusicNo()), json.toJSONString());
    }

    public synchronized boolean updateMusic(Music music) {
        // Returns false when no row has this musicNo, and inserts nothing in that case.
        return updateJson(Long.parseLong(music.getMusicNo()), DataFormat.formatMusic(music));
    }

    public synchronized boolean deleteRecord(long recordId) {
        return remove(recordId);
    }

    public synchronized List<Music> getMusics() {
        Cursor cursor = null;
        try {
            // 理论不会为NULL
            cursor = getValues();
            if (cursor != null) {
                List<Music> list = new ArrayList<Music>();
                while (cursor.moveToNext()) {
                    // Only column 1, the JSON, is read; the key column isn't needed because the
                    // JSON repeats musicNo.
                    JSONObject json = JSONObject.parseObject(cursor.getString(1));
                    Music music = (Music)DataParser.factory(6).parser(json);
                    list.add(music);
                }
                return list;
            }
        } catch (Exception e) {
            // One bad row abandons the whole read, and the method returns an empty list rather
            // than a partial one.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached after an exception or a null cursor, so callers get an empty list instead of
        // null.
        return new ArrayList<Music>();
    }

    @Override
    protected boolean hasKeyFromJson(JSONObject json) {
        return json.containsKey("musicNo");
    }

    @Override
    protected long getKeyFromJson(JSONObject json) {
        return json.getLongValue("musicNo");
    }

}
