/*
 * Keeps Cluster objects as JSON keyed by day id, in three separate singleton stores over the
 * user_data, new_user_data and binduser_data databases. Writes serialize with dayBundleToJson, and
 * loadAll rebuilds clusters with parser type 3 into a MixedKeyList. mergeUser reads one stored
 * cluster, patches the spot whose key matches an incoming spot, and writes the cluster back
 * through put.
 */
package com.dorsarix.album.cache;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.util2.JsonSerializer;
import com.dorsarix.album.model.Cluster;
import com.dorsarix.album.model.Photo;
import com.dorsarix.album.model.Spot;
import com.dorsarix.album.parser.ResponseParser;
import com.dorsarix.album.util.MixedKeyList;

import java.util.Iterator;
import java.util.List;

public final class UserStore extends KeyValueStore
{
  private static UserStore userData = new UserStore("user_data");
  private static UserStore newUserData = new UserStore("new_user_data");
  private static UserStore bindUserData = new UserStore("binduser_data");

  private UserStore(String dbName)
  {
    super(dbName);
  }

  public static UserStore getUserData() {
    return userData;
  }

  public static UserStore getNewUserData() {
	    return newUserData;
  }
  
  public static UserStore getBindUserData() {
	    return bindUserData;
  }
  
  

  /**
   * Writes nothing when no row exists for the day id, the stored JSON fails to parse, or no stored
   * spot has the incoming spot's key. The matching spot takes the incoming mode and audio key.
   */
  public synchronized void mergeUser(Spot day)
  {
    Cluster user = null;
    Cursor cursor = null;
    try {
      // The stored row is looked up by the incoming spot's day id.
      cursor = query2(day.getDayId());
      if ((cursor != null) && (cursor.moveToNext())) {
        user = (Cluster)ResponseParser.createParser(3).parse(JSONObject.parseObject(cursor.getString(1)));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null)
        cursor.close();
    }
    if (user != null) {
      // Scans for the first stored spot whose key equals the incoming key and returns when the
      // spots run out, which skips the write-back.
      Iterator iterator = user.getSpots().iterator();
      Spot origday;
      do {
        if (!iterator.hasNext())
          return;
        origday = (Spot)iterator.next();
      }
      while (!origday.getKey().equals(day.getKey()));
      origday.setMode(day.getMode());
      origday.setAudioKey(day.getAudioKey());
      // fill in missing photo descriptions from the incoming spot
      for (Iterator iterator1 = origday.getPhotos().iterator(); iterator1.hasNext(); ) {
        Photo picd_pic = (Photo)iterator1.next();
        // Only photos with an empty image key are filled. They are matched to incoming photos by
        // photo id, and if several incoming photos share a photo id, the last match wins.
        if ((TextUtils.isEmpty(picd_pic.getImageKey())) ) {
            for (Iterator iterator2 = day.getPhotos().iterator(); iterator2.hasNext(); ) {
              Photo newpic = (Photo)iterator2.next();
              if (newpic.getPhotoId().equals(picd_pic.getPhotoId())) {
                picd_pic.setImageKey(newpic.getImageKey());
                picd_pic.setAlreadyUploaded(newpic.getAlreadyUploaded());
              }
            }

        }

      }

      // The merged cluster is written back under its day id.
      put(user);
    }
  }

  public synchronized void save(Cluster user)
  {
    JSONObject obj = JsonSerializer.dayBundleToJson(user);
    // Entries are keyed by the day id.
    put(user.getDayId(), obj.toJSONString());
  }

  /**
   * Clears the store and inserts each cluster inside one transaction; commit is reached only if
   * every insert succeeds, exceptions are printed, and endTransaction2 always runs.
   */
  public synchronized void saveAll(List marks) {
    try {
      beginTransaction2();
      clear();
      for (Iterator iterator = marks.iterator(); iterator.hasNext(); ) {
        Cluster user = (Cluster)iterator.next();
        insert(JsonSerializer.dayBundleToJson(user));
      }
      commit();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      endTransaction2();
    }
  }

  @Override
  protected boolean hasKey(JSONObject obj) {
    return obj.containsKey("userDayId");
  }

  /**
   * Any exception from the lookup is printed and reported as false.
   */
  public synchronized boolean hasKey(String key) {
    try {
      return contains(key);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  protected String keyOf(JSONObject obj) {
    // The key is the userDayId field of the serialized cluster.
    return obj.getString("userDayId");
  }

  /**
   * Returns whatever update reports for this day id.
   */
  public synchronized boolean put(Cluster user) {
    JSONObject obj = JsonSerializer.dayBundleToJson(user);
    return update(user.getDayId(), obj);
  }

  /**
   * Returns an empty MixedKeyList when the cursor is null or any row fails to parse, so one bad
   * row discards the clusters already read.
   */
  public synchronized MixedKeyList loadAll() {
    Cursor cursor = null;
    try {
      cursor = queryAll();
      if (cursor != null) {
        MixedKeyList marks = new MixedKeyList();
        while (cursor.moveToNext()) {
          // Column 1 holds the stored JSON text.
          String json = cursor.getString(1);
          JSONObject obj = JSONObject.parseObject(json);
          Cluster user = (Cluster)ResponseParser.createParser(3).parse(obj);
          marks.add(user);
        }
        return marks;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null)
        cursor.close();
    }
    return new MixedKeyList();
  }
  
  
  @Override
  public synchronized void clear() {
    super.clear();
  }

}
