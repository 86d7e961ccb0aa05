/*
 * Builds a RecordDayItem from one day object and, through factory, a RecordAreaItem for each of
 * its areas, and those area items in turn hold Record beans. Each field is set only when its key
 * exists. The item's time can come from two keys, and the order of the checks decides which one
 * wins.
 */
package com.dorsarix.album.dataparser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorsarix.album.bean.RecordAreaItem;
import com.dorsarix.album.bean.RecordDayItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordDayItemParser extends DataParser {
	public static final String OPEN_UDID="openUDID";
	public static final String USERDAYID="userDayId";
	public static final String USERDAY_AREAID_ARRAY="userDayAreaIdArray";
	public static final String IMAGE_TIME="imageTime";
	public static final String MEMO="memo";
	public static final String REVERSE_GEOLOCATION="reverseGeoLocation";
	public static final String STREETNAME="streetName";
	public static final String USERDAY_AREAS="userDayAreas";
	public static final String ISDELETE = "isDelete";
	@Override
	public RecordDayItem parser(JSONObject jsonObject) {
		RecordDayItem dayitem=new RecordDayItem();
		if(jsonObject.containsKey(ISDELETE)){

		}
		// Area ids are kept as strings in array order.
		if(jsonObject.containsKey(USERDAY_AREAID_ARRAY)){
			JSONArray array=jsonObject.getJSONArray(USERDAY_AREAID_ARRAY);
			List<String> areaids=new ArrayList<String>();
			for(int i=0;i<array.size();i++){
				areaids.add(array.getString(i));
			}
			dayitem.setAreaids(areaids);
		}
		// imageTime is multiplied by 1000, so 1500 becomes 1500000. The day-id branch below
		// overwrites this value when the id parses as a date.
		if(jsonObject.containsKey(IMAGE_TIME)){
			dayitem.setTime(jsonObject.getLongValue(IMAGE_TIME)*1000);
		}
		// Checked after imageTime so that a valid yyyy:MM:dd day id sets the final time. If
		// parsing fails, the error is printed and any time taken from imageTime is kept.
		if(jsonObject.containsKey(USERDAYID)){
			dayitem.setUserDayId(jsonObject.getString(USERDAYID));
			String formatdate = dayitem.getUserDayId();
			SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd");
			try {
				Date date = format.parse(formatdate);
				dayitem.setTime(date.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.containsKey(OPEN_UDID)){
			dayitem.setOpenUIID(jsonObject.getString(OPEN_UDID));
		}
		if(jsonObject.containsKey(MEMO)){
			dayitem.setMemo(jsonObject.getString(MEMO));
		}
		if(jsonObject.containsKey(REVERSE_GEOLOCATION)){
			dayitem.setReverseGeoLocation(jsonObject.getString(REVERSE_GEOLOCATION));
		}
		if(jsonObject.containsKey(STREETNAME)){
			dayitem.setStreetname(jsonObject.getString(STREETNAME));
		}
		// Each area object is parsed by a new RecordAreaItemParser, which also parses that area's
		// photos.
		if(jsonObject.containsKey(USERDAY_AREAS)){
			List<RecordAreaItem> items=new ArrayList<RecordAreaItem>();
			JSONArray array=jsonObject.getJSONArray(USERDAY_AREAS);
			for( int i=0;i<array.size();i++){
				items.add((RecordAreaItem) factory(DataParser.PARSER_TYPE_USERAREA).parser(array.getJSONObject(i)));
			}
			dayitem.setItems(items);
		}
		return dayitem;
	}

}
