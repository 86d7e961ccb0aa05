/*
 * Serializable value for one photo record: its local and youpai URIs, time, a latitude/longitude
 * pair, upload and delete flags, ids, orientation and place text. The setters for the URI, reverse
 * geo location and street name store the literal "{}" as null, so the getters return null for it.
 * The coordinate pair is held in a two-element array that setLatlong fills with a private copy,
 * while setLatitude and setLongitude write into the current array.
 */
package com.dorsarix.album.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Record implements Serializable {
	/**
	 * Fixed serial id; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -6936732126427373987L;
	/**
	 * Index 0 holds latitude and index 1 longitude, as setLatitude and setLongitude write them.
	 */
	float[] latlong = new float[2];
	String mUri;
	String youpaiUri;
	long time;
	boolean hasUpload;
	boolean isDeleted;
	String userPhotoId;
	String userDayAreaId;
	/**
	 * Stays -1 until setOrientation is called.
	 */
	int orientation = -1;
	boolean isDraging;
	long millionSeconds;
	String OpenUIID;
	String reverseGeoLocation;
	String streetname;
	/**
	 * Starts true and changes only through setNeedToUploadHighQualityPhoto.
	 */
	boolean needToUploadHighQualityPhoto=true;//default value
	
	public String getUri() {
		return mUri;
	}

	public void setUri(String uri) {
		this.mUri = uri;
		// isEmpty guards null before equals; "{}" is stored as null.
		if (!TextUtils.isEmpty(mUri) && mUri.equals("{}")) {
			this.mUri = null;
		}
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public float[] getLatlong() {
		// Returns the stored array itself, so writes through it change this record; a fresh zero
		// pair is returned only when the field is null.
		return latlong != null ? latlong : new float[2];
	}

	public void setLatlong(float[] latlong) {
		// Copies the two values into a new array so the caller's array is not shared; a null or
		// shorter array throws.
		this.latlong = new float[2];
		this.latlong[0] = latlong[0];
		this.latlong[1] = latlong[1];
	}

	public String getYoupaiUri() {
		return youpaiUri;
	}

	public void setYoupaiUri(String youpaiUri) {
		this.youpaiUri = youpaiUri;
	}

	public boolean isHasUpload() {
		return hasUpload;
	}

	public void setHasUpload(boolean hasUpload) {
		this.hasUpload = hasUpload;
	}

	public void setLatitude(float latitude) {
		this.latlong[0] = latitude;
	}

	public void setLongitude(float lon) {
		this.latlong[1] = lon;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getUserPhotoId() {
		return userPhotoId;
	}

	public void setUserPhotoId(String userPhotoId) {
		this.userPhotoId = userPhotoId;
	}

	public String getUserDayAreaId() {
		return userDayAreaId;
	}

	public void setUserDayAreaId(String userDayAreaId) {
		this.userDayAreaId = userDayAreaId;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setDraging(boolean isDraging) {
		this.isDraging = isDraging;
	}

	public boolean isDraging() {
		return isDraging;
	}

	public void setMillionSeconds(long millionSeconds) {
		this.millionSeconds = millionSeconds;
	}

	public long getMillionSeconds() {
		return millionSeconds;
	}

	public String getOpenUIID() {
		return OpenUIID;
	}

	public void setOpenUIID(String openUIID) {
		this.OpenUIID = openUIID;
	}

	public String getReverseGeoLocation() {
		return reverseGeoLocation;
	}

	public void setReverseGeoLocation(String reverseGeoLocation) {
		this.reverseGeoLocation = reverseGeoLocation;
		// Same "{}" to null rule as setUri.
		if (!TextUtils.isEmpty(reverseGeoLocation) && reverseGeoLocation.equals("{}")) {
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
	public void setNeedToUploadHighQualityPhoto(boolean need){
		this.needToUploadHighQualityPhoto = need;
	}
	public boolean	isNeedToUploadHighQualityPhoto(){
		return this.needToUploadHighQualityPhoto;
	}
}
