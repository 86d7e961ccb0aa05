/*
 * Serializable group of Records taken at one place on one date, kept newest first, with display
 * and upload flags, memo, place text and audio URLs. The (date, latlong) constructor builds
 * timeFlag from the date and the current clock, and userDayAreaId from the coordinates and
 * timeFlag. equals compares timeFlag only, which is what RecordDayItem.addItem's indexOf matches
 * on. combineRecords merges another item's records by youpai URI, and clone copies identity fields
 * under a fresh timeFlag. getAudioUrl prefers an uploaded audio name, building a path from
 * OpenUIID, and otherwise returns the local audio path.
 */
package com.dorsarix.album.bean;

import android.text.TextUtils;

import com.dorsarix.album.cache.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordAreaItem implements Serializable {
	private static final long serialVersionUID = -9065579821431913118L;

	int mCurPage;
	boolean readyToUpload;
	/**
	 * Both constructors set this true; it is false only after setShowShareBtn(false).
	 */
	boolean showShareBtn;// default is true;

	int index;
	float[] latlong;
	long recordTime;// user record item time
	String userDayId;
	List<String> imageUrls = new ArrayList<String>();
	String reverseGeoLocation;
	String streetname;
	String userDayAreaId;
	List<Record> recordslist;
	long date;
	boolean uploaded;
	String memo;
	String OpenUIID;
	String timeFlag;
	boolean read;
	String musicUrl;
	String mAudioUrl;
	String mYoupaiAudioUrl;
	int mDuration;
	boolean isShaking;
	boolean isCreate;
	boolean isInsert;
	boolean isHead;
	boolean showHead;
	boolean showTail;
	boolean uploading;
	/**
	 * Stays false until setNeedtoAutoUpload is called.
	 */
	boolean needtoAutoUpload = false;
	
	/**
	 * Only the (date, latlong) constructor sets this true.
	 */
	boolean needtorefresh;
	// record count;
	int count;

	public boolean isNeedtorefresh() {
		return needtorefresh;
	}

	public void setNeedtorefresh(boolean needtorefresh) {
		this.needtorefresh = needtorefresh;
	}

	/**
	 * date, timeFlag and userDayAreaId stay unset here; clone fills them in by setters afterwards.
	 */
	public RecordAreaItem() {
		latlong = new float[2];
		showShareBtn = true;
		recordslist = new ArrayList<Record>();
	}

	public RecordAreaItem(long date, float[] latlong) {
		this.date = date;
		// Example: date 1400000000000 read at clock 1400000005000 gives
		// "1400000000000.1400000005000"; two items built in the same millisecond for the same date
		// get equal flags and so compare equal.
		this.timeFlag = date + "." + System.currentTimeMillis();
		// Copies the coordinates so the caller's array is not shared; it needs at least two
		// elements.
		this.latlong = new float[2];
		this.latlong[0] = latlong[0];
		this.latlong[1] = latlong[1];
		recordslist = new ArrayList<Record>();
		needtorefresh = true;
		showShareBtn = true;
		// Example: coordinates 31.2 and 121.5 with the flag above give
		// "31.2-121.5-1400000000000.1400000005000".
		this.userDayAreaId = String.valueOf(latlong[0]) + "-"
				+ String.valueOf(latlong[1]) + "-" + getTimeFlag();
	}

	public String getTimeFlag() {
		return timeFlag;
	}

	public void setTimeFlag(String timeFlag) {
		this.timeFlag = timeFlag;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setHead(boolean hasHeader) {
		this.isHead = hasHeader;
	}

	public boolean isHead() {
		return isHead;
	}

	public float[] getLatlong() {
		return latlong != null ? latlong : new float[2];
	}

	public void addRecord(Record record) {
		// Keeps the list in descending time order by stopping at the first record not newer than
		// the new one; an empty list gives position 0. Example: times 50, 30, 10 and a new 30 stop
		// at index 1, so the new record lands ahead of the equal one.
		int pos = 0;
		for (Record _record : this.recordslist) {
			if (_record.getTime() <= record.getTime()) {
				break;
			}
			pos++;
		}
		recordslist.add(pos, record);
	}

	/**
	 * Inserts without ordering; a position beyond the list size throws IndexOutOfBoundsException.
	 */
	public void addRecord(int pos, Record record) {
		recordslist.add(pos, record);
	}

	/**
	 * Returns the live list, so changes by the caller affect this item.
	 */
	public List<Record> getRecords() {
		return recordslist;
	}

	public int getRecordsCount() {
		return recordslist.size();
	}

	public long getDate() {
		return date;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	/**
	 * Record does not override equals, so contains and removeRecord match the same Record object
	 * only.
	 */
	public boolean contains(Record record) {
		return recordslist.contains(record);
	}

	public void removeRecord(Record record) {
		this.recordslist.remove(record);
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
		// "{}" is stored as null, as in the other text setters.
		if (!TextUtils.isEmpty(memo) && memo.equals("{}")) {
			this.memo = null;
		}
	}

	public String getReverseGeoLocation() {
		return reverseGeoLocation;
	}

	public void setReverseGeoLocation(String reverseGeoLocation) {
		this.reverseGeoLocation = reverseGeoLocation;
		if (!TextUtils.isEmpty(reverseGeoLocation)
				&& reverseGeoLocation.equals("{}")) {
			this.reverseGeoLocation = null;
		}
	}

	public String getStreetname() {
		return streetname;
	}

	public void setStreetname(String streetname) {
		this.streetname = streetname;
		if (!TextUtils.isEmpty(streetname) && streetname.equals("{}")) {
			this.streetname = null;
		}
	}

	public void setLatitiude(float latitiude) {
		this.latlong[0] = latitiude;
	}

	public void setLongitude(float longitude) {
		this.latlong[1] = longitude;
	}

	public void setRecordslist(List<Record> recordslist) {
		this.recordslist = recordslist;
	}

	public String getUserDayId() {
		return userDayId;
	}

	public void setUserDayId(String userDayId) {
		this.userDayId = userDayId;
	}

	public String getUserDayAreaId() {
		return userDayAreaId;
	}

	public void setUserDayAreaId(String userDayAreaId) {
		this.userDayAreaId = userDayAreaId;
	}

	public List<String > getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(List<String > imageUrls) {
		this.imageUrls = imageUrls;
	}

	public String getOpenUIID() {
		return OpenUIID;
	}

	public void setOpenUIID(String openUIID) {
		OpenUIID = openUIID;
	}

	public boolean isShaking() {
		return isShaking;
	}

	public void setShaking(boolean isShaking) {
		this.isShaking = isShaking;
	}

	public boolean isShowShareBtn() {
		return showShareBtn;
	}

	public void setShowShareBtn(boolean showShareBtn) {
		this.showShareBtn = showShareBtn;
	}

	public void setCreate(boolean isCreate) {
		this.isCreate = isCreate;
	}

	public boolean isCreate() {
		return isCreate;
	}

	public void setInsert(boolean isInsert) {
		this.isInsert = isInsert;
	}

	public boolean isInsert() {
		return isInsert;
	}

	public void setShowHead(boolean showHead) {
		this.showHead = showHead;
	}

	public void setShowTail(boolean showTail) {
		this.showTail = showTail;
	}

	public boolean isShowHead() {
		return showHead;
	}

	public boolean isShowTail() {
		return showTail;
	}

	public boolean isUploading() {
		return uploading;
	}

	public void setUploading(boolean uploading) {
		this.uploading = uploading;
	}

	/**
	 * Clears only the head, tail, create and insert display flags; records and upload state stay
	 * as they are.
	 */
	public void reset() {
		setShowHead(false);
		setShowTail(false);
		setCreate(false);
		setInsert(false);
	}

	public boolean isReaded() {
		return read;
	}

	public void setReaded(boolean read) {
		this.read = read;

	}

	public int getCurPage() {
		return mCurPage;
	}

	public void setCurPage(int p) {
		this.mCurPage = p;
	}

	/**
	 * 用于判断是否需要自动上传
	 */
	public boolean isNeedtoAutoUpload() {
		return needtoAutoUpload;
	}

	public void setNeedtoAutoUpload(boolean needtoUpload) {
		this.needtoAutoUpload = needtoUpload;
	}

	public boolean isReadyToUpload() {
		return readyToUpload;
	}

	public void setReadyToUpload(boolean upload) {
		this.readyToUpload = upload;
	}

	/**
	 * For each incoming record, looks for a record here with an equal youpai URI; unmatched ones
	 * go in through addRecord in time order and make the result true. Records added earlier in the
	 * loop are compared against later ones too, so a URI repeated in the other item is added once.
	 * Each incoming record needs a non-null youpai URI.
	 */
	public boolean combineRecords(RecordAreaItem timelineItem) {
		boolean need2AutoUpload = false;
		for (int m = 0; m < timelineItem.getRecords().size(); m++) {
			Record record = timelineItem.getRecords().get(m);
			boolean has = false;
			for (int n = 0; n < this.getRecords().size(); n++) {
				Record _record = this.getRecords().get(n);
				if (record.getYoupaiUri().equals(_record.getYoupaiUri())) {
					has = true;
					break;
				}
			}
			if (!has) {
				need2AutoUpload = true;
				this.addRecord(record);
			}
		}
		return need2AutoUpload;
	}
	@Override
	public RecordAreaItem clone() {
		// Starts from the no-arg constructor, so records, memo, audio and flags are not copied;
		// OpenUIID comes from the configured youpai path rather than from this item.
		RecordAreaItem clone = new RecordAreaItem();
		clone.setDate(this.getDate());
		clone.setHead(this.isHead());
		clone.setOpenUIID(Config.getInstance().getYoupaiPath());
		clone.setLatitiude(this.getLatlong()[0]);
		clone.setLongitude(this.getLatlong()[1]);
		clone.setUserDayId(this.getUserDayId());
		clone.setUserDayAreaId(this.getUserDayAreaId());
		// A new timeFlag makes the clone unequal to this item even though userDayAreaId is copied
		// over.
		clone.setTimeFlag(getDate() + "." + System.currentTimeMillis());
		clone.setStreetname(getStreetname());
		clone.setReverseGeoLocation(this.getReverseGeoLocation());
		return clone;
	}
	@Override
	public boolean equals(Object o) {
		// Identity rests on timeFlag only; date, place and records play no part.
		return(o!=null&&o instanceof RecordAreaItem&&((RecordAreaItem)o).getTimeFlag().equals(this.getTimeFlag()));
	}

	public String getLocalAudioUrl() {
		return mAudioUrl;
	}

	public void setLocalAudioUrl(String audiourl) {
		this.mAudioUrl = audiourl;
	}

	public void setYoupaiAudioUrl(String audiourl) {
		this.mYoupaiAudioUrl = audiourl;
	}

	public String getYoupaiAudioUrl() {
		return this.mYoupaiAudioUrl;
	}

	public void setDuration(int duration) {
		this.mDuration = duration;
	}
	
	public int getDuration() {
		return this.mDuration;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public void setMusicUrl(String musicUrl) {
		// Any non-null value not already carrying the fixed host prefix gets it prepended, so
		// "/music/a.mp3" gains the prefix and an already prefixed value is stored unchanged; null
		// stays null.
		this.musicUrl = musicUrl!=null&&!musicUrl.startsWith("http://photos.example")?"http://photos.example" + musicUrl : musicUrl;
	}

	public boolean hasVoiceMemo() {
		// True when either an uploaded audio name or a local audio path is present, via
		// getAudioUrl.
		return !TextUtils.isEmpty(getAudioUrl());
	}

	public long getRecordTime() {
		return this.recordTime;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public String getAudioUrl() {
		// With an uploaded audio name the result is the fixed album path followed by the owner
		// folder and that name, where the folder is the configured youpai path when OpenUIID
		// equals it and OpenUIID otherwise; without one the local audio path is returned.
		return !TextUtils.isEmpty(this.mYoupaiAudioUrl) ? OpenUIID.equals(Config.getInstance().getYoupaiPath()) ? "http://photos.example/albumPhotos/"
				+ Config.getInstance().getYoupaiPath()
				+ "/"
				+ this.mYoupaiAudioUrl
				: "http://photos.example/albumPhotos/" + OpenUIID + "/" + this.mYoupaiAudioUrl
				: this.mAudioUrl;
	}
}
