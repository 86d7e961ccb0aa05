/*
 * Caches days as JSON text in SQLite key-value stores, with one shared instance for each of the
 * day_data, bound_user_day_data and temp_day_data databases. Each day is written through
 * JsonSerializer.dayBundleToJson under its day id and read back into a Cluster with parser code 3.
 * mergeDay reads a stored day, copies one spot's changes into it and saves it back through
 * updateDay. Every public method is synchronized on its instance, so calls on one table run one at
 * a time, while the three tables do not lock each other.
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

import java.util.List;

/**
 * The storage and SQL calls are inherited from KeyValueStore. keyOf and hasKey tell that store
 * which JSON field, userDayId, holds the row key.
 */
public final class DayDataTable extends KeyValueStore {
	private static DayDataTable DAY_DATA_TABLE;
	private static DayDataTable BOUND_USER_DAY_DATA_TABLE;
	private static DayDataTable TEMP_DAY_DATA_TABLE;
	
	static {
		// Created when the class loads. Each instance gets a different database name, so the three
		// stores keep separate data.
		DAY_DATA_TABLE = new DayDataTable("day_data");
		BOUND_USER_DAY_DATA_TABLE = new DayDataTable("bound_user_day_data");
		TEMP_DAY_DATA_TABLE = new DayDataTable("temp_day_data");
	}

	private DayDataTable(String dbName) {
		super(dbName);
	}
	
	public static DayDataTable getDayData(){
		return DAY_DATA_TABLE;
	}
	
	public static DayDataTable getBoundUserDayData(){
		return BOUND_USER_DAY_DATA_TABLE;
	}
	
	public static DayDataTable getTempDayData(){
		return TEMP_DAY_DATA_TABLE;
	}
	
	@Override
	protected String keyOf(JSONObject jsonObject) {
		return jsonObject.getString("userDayId");
	}

	@Override
	protected boolean hasKey(JSONObject jsonObject) {
		return jsonObject.containsKey("userDayId");
	}

	// Copies mode, cover and missing photo descriptions of the given spot into the stored day; the day is saved only when a matching spot is found.
	public synchronized void mergeDay(Spot spot){
		Cursor cursor = null;
		Cluster cluster = null;
		try {
			// The spot's day id is the key the day is stored under.
			cursor = query2(spot.getDayId());
			if(cursor != null){
				if(cursor.moveToNext()){
					String value = cursor.getString(1);
					JSONObject json = JSONObject.parseObject(value);
					cluster = (Cluster) ResponseParser.createParser(3).parse(json);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		// If the day is missing, or its read or parse failed, cluster is null and nothing is
		// written.
		if(cluster != null){
			List<Spot> spots = cluster.getSpots();
			for (Spot localSpot : spots) {
				if (localSpot.getKey().equals(spot.getKey())) {
					// Mode and audio key are copied as they are, even when the incoming spot's
					// values are null or empty.
					localSpot.setMode(spot.getMode());
					localSpot.setAudioKey(spot.getAudioKey());
					for (Photo photo : localSpot.getPhotos()) {
						if(TextUtils.isEmpty(photo.getImageKey())){
							List<Photo> photoList = spot.getPhotos();
							for (Photo spotPhoto : photoList) {
								// Only photos with an empty image key are filled in, matched by
								// equal photo id; if several spot photos share a photo id, the last one
								// wins.
								if(spotPhoto.getPhotoId().equals(photo.getPhotoId())){
									photo.setImageKey(spotPhoto.getImageKey());
									photo.setAlreadyUploaded(spotPhoto.getAlreadyUploaded());
								}
							}
						}
					}
					// Saves under the day id and stops at the first matching spot.
					updateDay(cluster);
					return;
				}
			}
		}
	}
	
	public synchronized void putDay(Cluster day){
		JSONObject json = JsonSerializer.dayBundleToJson(day);
		// Writes under day.getDayId(), the same key that getDay and mergeDay look up.
		put(day.getDayId(), json.toJSONString());
	}
	
	/**
	 * Clears the table and inserts every cluster inside one transaction. An exception is printed
	 * rather than thrown, and endTransaction2 still runs in the finally block.
	 */
	public synchronized void replaceAllDays(List<Cluster> clusters){
		try {
			beginTransaction2();
			this.clear();
			for (Cluster cluster : clusters) {
				insert(JsonSerializer.dayBundleToJson(cluster));
			}
			commit();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			endTransaction2();
		}
	}
	
	/**
	 * Answers by parsing the whole day, so a stored row that fails to parse counts as absent.
	 */
	public synchronized boolean hasDay(String key){
		return getDay(key) != null;
	}
	
	public synchronized Cluster getDay(String key){
		Cursor cursor = null;
		Cluster result = null;
		try {
			cursor = query2(key);
			if(cursor != null){
				if(cursor.moveToNext()){
					// Column index 1 holds the stored JSON text, and only the first matching row
					// is read.
					String value = cursor.getString(1);
					JSONObject json = JSONObject.parseObject(value);
					result = (Cluster) ResponseParser.createParser(3).parse(json);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return result;
	}
	
	public synchronized boolean updateDay(Cluster day){
		return update(day.getDayId(), JsonSerializer.dayBundleToJson(day));
	}
	
	/**
	 * Overridden only to take the instance lock, so clearing cannot interleave with the other
	 * synchronized methods.
	 */
	@Override
	public synchronized void clear(){
		super.clear();
	}
	
	public synchronized MixedKeyList getAllDays(){
		Cursor cursor = null;
		try {
			cursor = queryAll();
			if(cursor != null){
				MixedKeyList result = new MixedKeyList();
				while(cursor.moveToNext()){
					String value = cursor.getString(1);
					JSONObject json = JSONObject.parseObject(value);
					Cluster day = (Cluster) ResponseParser.createParser(3).parse(json);
					result.add(day);
				}
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		
		// Reached when queryAll returns null or any row fails to read or parse; in the latter case
		// the days already parsed are discarded.
		return new MixedKeyList();
	}
}
