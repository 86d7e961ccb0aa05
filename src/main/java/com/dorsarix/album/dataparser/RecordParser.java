/*
 * Maps one photo object to a Record, copying each known key only when present, so absent keys
 * leave the Record as constructed. The area parser reaches it through factory for every entry of
 * an area's photo array.
 */
package com.dorsarix.album.dataparser;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.bean.Record;

public class RecordParser extends DataParser {
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String IMAGE_ASSSETURL = "imageAssetUrl";
	public static final String YOUPAI_IMAGEURL = "youpaiImageUrl";
	public static final String ALREADY_UPLOAD = "alreadyUpload;";
	public static final String IMAGE_TIME = "imageTime";
	public static final String OPENUIDID = "openUDID";
	public static final String USER_DAYAREAID = "userDayAreaId";
	public static final String ISDELETED = "isDelete";
	public static final String ORIENTATION = "orientation";
	public static final String MILLIONSECONDS = "millionseconds";
	public static final String REVERSE_GEOLOCATION = "reverseGeoLocation";
	public static final String STREETNAME = "streetName";
	public static final String NEEDTOUPLAODQUALITYPHOTO = "needToUploadHighQualityPhoto";

	@Override
	public Record parser(JSONObject jsonObject) {
		Record record = new Record();
		if (jsonObject.containsKey(OPENUIDID)) {
			record.setOpenUIID(jsonObject.getString(OPENUIDID));
		}
		if (jsonObject.containsKey(YOUPAI_IMAGEURL)) {
			record.setYoupaiUri(jsonObject.getString(YOUPAI_IMAGEURL));
		}
		if (jsonObject.containsKey(IMAGE_ASSSETURL)) {
			record.setUri(jsonObject.getString(IMAGE_ASSSETURL));
		}
		if (jsonObject.containsKey(ALREADY_UPLOAD)) {
			record.setHasUpload(jsonObject.getBooleanValue(ALREADY_UPLOAD));
		}
		// imageTime is multiplied by 1000 before it is stored, so 1500 becomes 1500000. The
		// millionseconds value below is stored as read, with no scaling.
		if (jsonObject.containsKey(IMAGE_TIME)) {
			record.setTime(jsonObject.getLongValue(IMAGE_TIME) * 1000);
		}
		// getFloatValue and getBooleanValue give 0 and false when a key holds null, so a key that
		// is present but null still overwrites the field.
		if (jsonObject.containsKey(LATITUDE)) {
			record.setLatitude(jsonObject.getFloatValue(LATITUDE));
		}
		if (jsonObject.containsKey(LONGITUDE)) {
			record.setLongitude(jsonObject.getFloatValue(LONGITUDE));
		}
		if (jsonObject.containsKey(ISDELETED)) {
			record.setDeleted(jsonObject.getBooleanValue(ISDELETED));
		}
		if (jsonObject.containsKey(ORIENTATION)) {
			// The orientation is passed through as an int, with no check on its range.
			record.setOrientation(jsonObject.getIntValue(ORIENTATION));
		}
		if (jsonObject.containsKey(MILLIONSECONDS)) {
			record.setMillionSeconds(jsonObject.getLongValue(MILLIONSECONDS));
		}
		if (jsonObject.containsKey(REVERSE_GEOLOCATION)) {
			record.setReverseGeoLocation(jsonObject
					.getString(REVERSE_GEOLOCATION));
		}
		if (jsonObject.containsKey(STREETNAME)) {
			record.setStreetname(jsonObject.getString(STREETNAME));
		}
		// The high-quality upload flag is read as a boolean, and a null value counts as false.
		if (jsonObject.containsKey(NEEDTOUPLAODQUALITYPHOTO)) {
			record.setNeedToUploadHighQualityPhoto(jsonObject
					.getBooleanValue(NEEDTOUPLAODQUALITYPHOTO));
		}
		return record;
	}
}
