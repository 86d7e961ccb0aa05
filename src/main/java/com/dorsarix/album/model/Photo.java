package com.dorsarix.album.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable model of one photo. Changing field names or types breaks reading of instances
 * written with this serialVersionUID.
 */
public class Photo implements Serializable {
	private static final long serialVersionUID = -6936732126427373987L;

	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_LOW = 1;
	public static final int LEVEL_HIGH = 2;
	/**
	 * LEVEL_BASIC has the same value as LEVEL_LOW, so code comparing against either matches both.
	 */
	public static final int LEVEL_BASIC = 1;
	/**
	 * Spot.mergeFrom compares a photo's width against this value to decide whether to remove the
	 * photo instead of inserting it.
	 */
	public static final int LEVEL_MAX = 5;

	public static final int MODE_SINGLE = 1;
	public static final int MODE_MULTI = 2;

	long albumId;
	String localPath;
	String remoteUrl;
	String description;
	/**
	 * Holds latitude at index 0 and longitude at index 1. It always has two elements unless
	 * replaced through a setter.
	 */
	float[] location = new float[2];
	String exifJson;
	/**
	 * Defaults to 1, the value normalizeOrientation gives for 0 degrees.
	 */
	int orientation = 1;
	long modifiedTime;
	long orderTime;
	long createdTime;
	long size;
	int width;
	int height;
	boolean selected;
	boolean hasLocation;
	String address;
	String caption;
	String notes;
	String region;
	String title;
	boolean deleted;
	boolean visible = true;
	boolean favorite;
	boolean synced;
	boolean uploaded;
	String objectKey;
	/**
	 * Starts at MODE_SINGLE (1). Spot treats position 1 as selected and as the cover candidate.
	 */
	int position = Photo.MODE_SINGLE;

	/**
	 * A non-empty objectKey takes priority over remoteUrl. For example, albumId 7 and key "a.jpg"
	 * give ".../albums/7/a.jpg". Otherwise remoteUrl is returned as is, which may be null.
	 */
	public String getImageUrl() {
		if (!TextUtils.isEmpty(objectKey)) {
			return "http://media-cdn.example/albums/"
					+ getAlbumId()
					+ "/" + objectKey;
		}
		return remoteUrl;
	}

	public boolean hasLocalPath() {
		return !TextUtils.isEmpty(localPath);
	}

	public boolean hasImageUrl() {
		return !TextUtils.isEmpty(getImageUrl());
	}

	public int getPosition() {
		return position;
	}

	public String getExifJson() {
		return exifJson;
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

	/**
	 * A literal "{}" is stored as null, so an empty JSON object reads as absent. Any other string,
	 * including "", is kept.
	 */
	public void setExifJson(String exifJson) {
		this.exifJson = exifJson;
		if (!TextUtils.isEmpty(exifJson) && exifJson.equals("{}")) {
			this.exifJson = null;
		}
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Copies the two values into a new array, so later changes to the caller's array do not show
	 * here. Throws if the argument is null or shorter than two elements.
	 */
	public void setLocation(float[] location) {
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

	public void setWidth(int width) {
		this.width = width;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * Never returns null. When location is null, the returned array is a fresh zeroed array that
	 * is not stored, so writes to it are lost.
	 */
	public float[] getLocation() {
		return location != null ? location : new float[2];
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public String getDescription() {
		return description;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setHasLocation(boolean hasLocation) {
		this.hasLocation = hasLocation;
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

	public String getTitle() {
		return title;
	}

	public void setRegion(String region) {
		this.region = region;
		if (!TextUtils.isEmpty(region) && region.equals("{}")) {
			this.region = null;
		}
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public String getNotes() {
		return notes;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * Maps 0, 90, 180 and 270 degrees to the codes 1 to 4 and stores the result. Any other value,
	 * including codes already in 1 to 4, is left unchanged, so calling this twice gives the same
	 * result.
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

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public boolean getFavorite() {
		return favorite;
	}

	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}

	public long getSize() {
		return size;
	}

	public String getCaption() {
		return caption;
	}

	public String getAddress() {
		return address;
	}

	public String getRegion() {
		return region;
	}

	public boolean getVisible() {
		return visible;
	}

	public int getWidth() {
		return width;
	}

	public boolean getHasLocation() {
		return hasLocation;
	}

	public int getHeight() {
		return height;
	}

	public boolean getSynced() {
		return synced;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public long getModifiedTime() {
		return modifiedTime;
	}

	public String getObjectKey() {
		return objectKey;
	}

	public boolean getUploaded() {
		return uploaded;
	}

	public long getAlbumId() {
		return albumId;
	}

	public long getCreatedTime() {
		return createdTime;
	}

}
