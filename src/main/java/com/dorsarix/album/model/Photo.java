/*
 * Holds one photo's metadata as plain fields for serialization, with no cross-field checks. Three
 * text setters turn the literal "{}" into null, and setLocation copies coordinates into a fresh
 * two-element array. getAudioUrl builds a remote address from audioKey before falling back to a
 * local path, and normalizeOrientation rewrites degree values into codes 1 to 4 in place.
 * Cluster.addPhoto reads the location and sets areaId to a spot key, while Spot orders photos by
 * takenTime and matches them by photoId.
 */
package com.dorsarix.album.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable model of one photo.
 */
public class Photo implements Serializable {
	/**
	 * A fixed id keeps serialized photos readable across builds while field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = -6936732126427373987L;

	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_LOW = 1;
	public static final int LEVEL_HIGH = 2;
	/**
	 * LEVEL_BASIC and LEVEL_LOW are both 1, so a comparison cannot tell them apart.
	 */
	public static final int LEVEL_BASIC = 1;
	/**
	 * Spot.mergeFrom compares a photo's status against this value to decide whether to remove the
	 * photo instead of inserting it.
	 */
	public static final int LEVEL_MAX = 5;

	public static final int MODE_SINGLE = 1;
	public static final int MODE_MULTI = 2;

	long userId;
	String memo;
	String localAudioPath;
	String imageKey;
	/**
	 * Index 0 is latitude and index 1 longitude, as setLatitude and setLongitude write them;
	 * starting at zeros lets those setters work before any setLocation.
	 */
	float[] location = new float[2];
	String imagePath;
	/**
	 * Default 1 is the code normalizeOrientation gives for 0 degrees.
	 */
	int orientation = 1;
	long audioDuration;
	long orderTime;
	long timeFlag;
	long takenTime;
	int status;
	int picStatus;
	boolean alreadyUploaded;
	boolean needToAdjust;
	String address;
	String caption;
	String areaId;
	String streetName;
	String photoId;
	boolean deleted;
	boolean needHighQualityUpload = true;
	boolean favorite;
	boolean synced;
	boolean uploaded;
	String audioKey;
	/**
	 * Starts at MODE_SINGLE (1). Spot treats picType 1 as selected and as the cover candidate.
	 */
	int picType = Photo.MODE_SINGLE;

	/**
	 * A non-empty audioKey takes priority over localAudioPath. For example, userId 7 and key "a.jpg"
	 * give ".../albums/7/a.jpg". Otherwise localAudioPath is returned as is, which may be null.
	 */
	public String getAudioUrl() {
		if (!TextUtils.isEmpty(audioKey)) {
			return "http://media-cdn.example/albums/"
					+ getUserId()
					+ "/" + audioKey;
		}
		return localAudioPath;
	}

	public boolean hasMemo() {
		return !TextUtils.isEmpty(memo);
	}

	public boolean hasAudio() {
		// Also true with only a local audio path, because getAudioUrl falls back to
		// localAudioPath.
		return !TextUtils.isEmpty(getAudioUrl());
	}

	public int getPicType() {
		return picType;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setLatitude(float latitude) {
		this.location[0] = latitude;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setOrderTime(long orderTime) {
		this.orderTime = orderTime;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
		// A literal "{}" is stored as null, so readers only test for null or empty; address and
		// streetName below do the same.
		if (!TextUtils.isEmpty(imagePath) && imagePath.equals("{}")) {
			this.imagePath = null;
		}
	}

	public void setAlreadyUploaded(boolean alreadyUploaded) {
		this.alreadyUploaded = alreadyUploaded;
	}

	public void setLocation(float[] location) {
		// The field is replaced before the reads, so a null argument throws and leaves zeroed
		// coordinates, and a one-element array throws after copying only the latitude.
		this.location = new float[2];
		this.location[0] = location[0];
		this.location[1] = location[1];
	}

	public long getOrderTime() {
		return orderTime;
	}

	public void setLongitude(float longitude) {
		this.location[1] = longitude;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTakenTime(long takenTime) {
		this.takenTime = takenTime;
	}

	public void setImageKey(String imageKey) {
		this.imageKey = imageKey;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public float[] getLocation() {
		// Returns the stored array itself, so writing into the result moves the photo; only the
		// null case gets a fresh zero array, which is not kept.
		return location != null ? location : new float[2];
	}

	public void setPicStatus(int picStatus) {
		this.picStatus = picStatus;
	}

	public void setAudioDuration(long audioDuration) {
		this.audioDuration = audioDuration;
	}

	/**
	 * Spot.mergeFrom and Spot.replacePhoto match photos by calling equals on this id, so a null id
	 * can make them throw NullPointerException.
	 */
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public String getImageKey() {
		return imageKey;
	}

	public void setPicType(int picType) {
		this.picType = picType;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Cluster.addPhoto sets this to the key of the spot the photo joins.
	 */
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setNeedHighQualityUpload(boolean needHighQualityUpload) {
		this.needHighQualityUpload = needHighQualityUpload;
	}

	public boolean getAlreadyUploaded() {
		return alreadyUploaded;
	}

	public void setTimeFlag(long timeFlag) {
		this.timeFlag = timeFlag;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setNeedToAdjust(boolean needToAdjust) {
		this.needToAdjust = needToAdjust;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public void setAddress(String address) {
		this.address = address;
		if (!TextUtils.isEmpty(address) && address.equals("{}")) {
			this.address = null;
		}
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
		if (!TextUtils.isEmpty(streetName) && streetName.equals("{}")) {
			this.streetName = null;
		}
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Rewrites the field in place, so 90 becomes 2 and a second call leaves 2 as is; any other
	 * value, such as 45, comes back unchanged.
	 */
	public int normalizeOrientation() {
		if (orientation == 0) {
			orientation = 1;
		} else if (orientation == 90) {
			orientation = 2;
		} else if (orientation == 180) {
			orientation = 3;
		} else if (orientation == 270) {
			orientation = 4;
		}
		return orientation;
	}

	public void setLocalAudioPath(String localAudioPath) {
		this.localAudioPath = localAudioPath;
	}

	public boolean getFavorite() {
		return favorite;
	}

	public void setAudioKey(String audioKey) {
		this.audioKey = audioKey;
	}

	public long getTakenTime() {
		return takenTime;
	}

	public String getCaption() {
		return caption;
	}

	public String getAddress() {
		return address;
	}

	public String getStreetName() {
		return streetName;
	}

	public boolean getNeedHighQualityUpload() {
		return needHighQualityUpload;
	}

	public int getStatus() {
		return status;
	}

	public boolean getNeedToAdjust() {
		return needToAdjust;
	}

	public int getPicStatus() {
		return picStatus;
	}

	public boolean getSynced() {
		return synced;
	}

	public String getMemo() {
		return memo;
	}

	public String getLocalAudioPath() {
		return localAudioPath;
	}

	public long getAudioDuration() {
		return audioDuration;
	}

	public String getAudioKey() {
		return audioKey;
	}

	public boolean getUploaded() {
		return uploaded;
	}

	public long getUserId() {
		return userId;
	}

	public long getTimeFlag() {
		return timeFlag;
	}

}
