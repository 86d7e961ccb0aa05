/*
 * Builds a RecordAreaItem from one area object, setting each field only when its key exists.
 * Besides copying values, it derives two fields: a date from the day id and a time flag from the
 * tail of the area id. The photos array is handed element by element to the record parser obtained
 * from factory, so each area carries its own list of Record beans. A failure while parsing the
 * date or the record time is printed and leaves that field unset instead of aborting the item.
 */
package com.dorsarix.album.dataparser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.bean.Record;
import com.dorsarix.album.bean.RecordAreaItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordAreaItemParser extends DataParser {

	public static final String USERPHOTOS = "userPhotos";
	public static final String USERPHOTOIDARRAY = "userPhotoIdArray";
	public static final String OPEN_UDID = "openUDID";
	public static final String USER_DAYAREAID = "userDayAreaId";
	public static final String USERDAYID = "userDayId";
	public static final String YOUPAIAUDIOPATH = "youpaiAudioPath";
	public static final String AUDIOPATH = "audioPath";
	public static final String IMAGETIME = "imageTime";
	public static final String DURATION = "audioDuraion";
	public static final String SOUNDURL = "soundUrl";
	public static final String MEMO = "memo";
	public static final String READED = "readed";
	public static final String TIMEFLAG = "timeflag";
	public static final String REVERSE_GEOLOCATION = "reverseGeoLocation";
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	public static final String STREETNAME = "streetName";
	public static final String NEED_UPLOAD = "needUpload";
	public static final String READYTOUPLOAD = "readytoupload";
	public static final String RECORDTIME = "recordTime";

	@Override
	public RecordAreaItem parser(JSONObject jsonObject) {
		RecordAreaItem areaitem = new RecordAreaItem();
		if (jsonObject.containsKey(OPEN_UDID)) {
			areaitem.setOpenUIID(jsonObject.getString(OPEN_UDID));
		}
		// Photo ids are kept as strings in array order and stored as the item's image urls.
		if (jsonObject.containsKey(USERPHOTOIDARRAY)) {
			JSONArray array = jsonObject.getJSONArray(USERPHOTOIDARRAY);
			List<String> photoIds = new ArrayList<String>();
			for (int i = 0; i < array.size(); i++) {
				photoIds.add(array.getString(i));
			}
			areaitem.setImageUrls(photoIds);
		}
		// The day id doubles as a date in yyyy:MM:dd form, and its parsed value in epoch
		// milliseconds is stored as the date. On a ParseException the id is kept but the date is
		// not set.
		if (jsonObject.containsKey(USERDAYID)) {
			areaitem.setUserDayId(jsonObject.getString(USERDAYID));
			String formatdate = areaitem.getUserDayId();
			SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");
			try {
				Date date = format.parse(formatdate);
				areaitem.setDate(date.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (jsonObject.containsKey(USER_DAYAREAID)) {
			String userareaid = jsonObject.getString(USER_DAYAREAID);
			areaitem.setUserDayAreaId(userareaid);
			// the time flag is the part after the last '-'
			int pos = userareaid.lastIndexOf('-');
			// Without any dash the flag stays unset. With one, for example an id ending in -15,
			// the flag becomes 15.
			if (pos > -1) {
				areaitem.setTimeFlag(userareaid.substring(pos + 1));
			}
		}
		if (jsonObject.containsKey(MEMO)) {
			areaitem.setMemo(jsonObject.getString(MEMO));
		}
		if (jsonObject.containsKey(REVERSE_GEOLOCATION)) {
			areaitem.setReverseGeoLocation(jsonObject
					.getString(REVERSE_GEOLOCATION));
		}
		if (jsonObject.containsKey(STREETNAME)) {
			areaitem.setStreetname(jsonObject.getString(STREETNAME));
		}
		// The needUpload boolean is passed to setUploaded exactly as read.
		if (jsonObject.containsKey(NEED_UPLOAD)) {
			areaitem.setUploaded(jsonObject.getBooleanValue(NEED_UPLOAD));
		}
		// Coordinates are read as floats, and a key that holds null reads as 0.
		if (jsonObject.containsKey(LATITUDE)) {
			areaitem.setLatitiude(jsonObject.getFloatValue(LATITUDE));
		}
		if (jsonObject.containsKey(LONGITUDE)) {
			areaitem.setLongitude(jsonObject.getFloatValue(LONGITUDE));
		}
		// Each photo object becomes a Record through a new RecordParser, and array order is kept.
		if (jsonObject.containsKey(USERPHOTOS)) {
			List<Record> records = new ArrayList<Record>();
			JSONArray array = jsonObject.getJSONArray(USERPHOTOS);
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);
				records.add((Record) factory(DataParser.PARSER_TYPE_RECORD)
						.parser(obj));
			}
			areaitem.setRecordslist(records);
		}
		if (jsonObject.containsKey(READED)) {
			areaitem.setReaded(jsonObject.getBooleanValue(READED));
		}
		if (jsonObject.containsKey(READYTOUPLOAD)) {
			areaitem.setReadyToUpload(jsonObject.getBooleanValue(READYTOUPLOAD));
		}
		if (jsonObject.containsKey(YOUPAIAUDIOPATH)) {
			areaitem.setYoupaiAudioUrl(jsonObject.getString(YOUPAIAUDIOPATH));
		}
		if (jsonObject.containsKey(AUDIOPATH)) {
			areaitem.setLocalAudioUrl(jsonObject.getString(AUDIOPATH));
		}
		if (jsonObject.containsKey(DURATION)) {
			areaitem.setDuration(jsonObject.getInteger(DURATION));
		}
		if (jsonObject.containsKey(SOUNDURL)) {
			areaitem.setMusicUrl(jsonObject.getString(SOUNDURL));
		}
		// Any error while reading recordTime as a long, including a value that cannot be
		// converted, is caught and printed. The item is still returned with its other fields set.
		if (jsonObject.containsKey(RECORDTIME)) {
			try {
				areaitem.setRecordTime(jsonObject.getLongValue(RECORDTIME));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return areaitem;
	}

}
