/*
 * Serializable list of RecordAreaItems for one day, equal to another day only when their times
 * match. addItem(Record) files a record into the first area item owned by the configured youpai
 * path whose coordinates match once both are rounded to one decimal, and otherwise starts a new
 * area item. addItem(item, replace) swaps in an item that equals one already held, keeping its
 * position, or appends it.
 */
package com.dorsarix.album.bean;

import android.text.TextUtils;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.Config;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecordDayItem implements Serializable{
	private static final long serialVersionUID = -6769537514327417371L;
	long time;
	List<RecordAreaItem> items;
	String memo;
	String reverseGeoLocation;
	String streetname;
	String userDayId;
	List<String> areaids = new ArrayList<String>();
	String OpenUIID;
	/**
	 * Starts with empty area and id lists so addItem and getItems work right away.
	 */
	public RecordDayItem(){
		items  = new ArrayList<RecordAreaItem>();
		areaids = new ArrayList<String>();
	}
	public void setTime(long time){
		this.time = time;
	}
	public long getTime(){
		return time;
	}
	public void addItem(RecordAreaItem item){
		addItem(item, true);
	}
	/**
	 * With replace, indexOf finds an existing item by RecordAreaItem.equals, which is by timeFlag,
	 * and swaps the new one into the same slot; without replace the item is always appended, so
	 * equal items can coexist.
	 */
	public void addItem(RecordAreaItem item, boolean replace){
		if (replace) {
			int pos = this.items.indexOf(item);
			if (pos > -1) {
				this.items.remove(pos);
				this.items.add(pos, item);
			}else{
				this.items.add(item);
			}
		}else {
			this.items.add(item);
		}
	}
	//需要找出当前定位点是否已经存在，不存在就生成一个新的，存在就在原来基础上面添加
	public void addItem(Record record) {
		WuliApplication.getInstance().getCurrentUser();
		// The first record of the day always opens a head item with index 0.
		if (this.items.size()==0) {
			RecordAreaItem item = new RecordAreaItem(record.getTime(),record.getLatlong());
			item.setIndex(this.items.size());
			item.setHead(true);
			item.addRecord(record);
			item.setOpenUIID(Config.getInstance().getYoupaiPath());
			this.addItem(item);
		}else{
			boolean hasadd = false;
			for (RecordAreaItem _item : this.items) {
				// Only items owned by the configured youpai path take new records; items from
				// other owners are never merged into.
				if (_item.getOpenUIID().equals(Config.getInstance().getYoupaiPath())){
					float[] latlong = new float[2];
					float[] _latlong = new float[2];
					// US symbols keep '.' as the decimal separator so parseFloat reads the text
					// under any default locale. Example: 31.2345 formats as "31.2" and 121.47 as
					// "121.5", so a record at 31.21, 121.46 matches an item at 31.2345, 121.47.
					DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
					latlong[0] = Float.parseFloat(df.format(_item.getLatlong()[0]));
					latlong[1] = Float.parseFloat(df.format(_item.getLatlong()[1]));
					
					_latlong[0] = Float.parseFloat(df.format(record.getLatlong()[0]));
					_latlong[1] = Float.parseFloat(df.format(record.getLatlong()[1]));
					if (latlong[0] == _latlong[0]&&latlong[1] == _latlong[1]){
						_item.addRecord(record);
						hasadd = true;
						// Stops at the first matching item, so a record joins one area at most.
						break;
					}
				}
			}
			if (!hasadd) {
				// No match: a new non-head item whose index is the current item count.
				RecordAreaItem item = new RecordAreaItem(record.getTime(),record.getLatlong());
				item.setIndex(this.items.size());
				item.setHead(false);
				item.addRecord(record);
				item.setOpenUIID(Config.getInstance().getYoupaiPath());
				this.addItem(item);
			}
		}
	}
	public List<RecordAreaItem> getItems() {
		return items;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
		if (!TextUtils.isEmpty(memo)&& memo.equals("{}")) {
			this.memo = null;
		}
	}
	public String getReverseGeoLocation() {
		return reverseGeoLocation;
	}
	public void setReverseGeoLocation(String reverseGeoLocation) {
		this.reverseGeoLocation = reverseGeoLocation;
		if (!TextUtils.isEmpty(reverseGeoLocation)&&reverseGeoLocation.equals("{}")) {
			this.reverseGeoLocation = null;
		}
	}
	public String getStreetname() {
		return streetname;
	}
	public void setStreetname(String streetname) {
		this.streetname = streetname;
		if (!TextUtils.isEmpty(streetname)&& streetname.equals("{}")) {
			this.streetname = null;
		}
	}

	public void setItems(List<RecordAreaItem> items) {
		this.items = items;
	}
	public String getUserDayId() {
		return userDayId;
	}
	public void setUserDayId(String userDayId) {
		this.userDayId = userDayId;
	}
	public List<String> getAreaids() {
		return areaids;
	}
	public void setAreaids(List<String> areaids) {
		this.areaids = areaids;
	}
	public String getOpenUIID() {
		return OpenUIID;
	}
	public void setOpenUIID(String openUIID) {
		OpenUIID = openUIID;
	}
	
	@Override
	public boolean equals(Object o) {
		// Days compare by time only; memo, place and items do not count.
		return(o!=null&&o instanceof RecordDayItem
				&&((RecordDayItem)o).getTime()==this.getTime());
	}
}
