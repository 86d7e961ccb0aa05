package com.dorsarix.album.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable journal holding an owner album, a time range, tags and items.
 */
public class Journal implements Serializable {
	private static final long serialVersionUID = -4145587360084675206L;

	/**
	 * Values used with the type field.
	 */
	public static final int TYPE_SINGLE = 1;
	public static final int TYPE_GROUP = 2;

	/**
	 * Values used with the status field.
	 */
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_ARCHIVED = 2;

	Album owner;
	String title;
	String description;
	String summary;
	String coverKey;
	long updatedTime;
	long createdTime;
	long lastModified;
	int type;
	int photoCount;
	int status;
	String coverUrl;
	/**
	 * Stored by reference. The caller and this journal share the array.
	 */
	String[] tags;
	List items;
	long endTime;
	long startTime;

	public long getStartTime() {
		return startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public void setOwner(Album owner) {
		this.owner = owner;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public long getUpdatedTime() {
		return updatedTime;
	}

	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdatedTime(long updatedTime) {
		this.updatedTime = updatedTime;
	}

	public void setCoverKey(String coverKey) {
		this.coverKey = coverKey;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public int getStatus() {
		return status;
	}

	public int getPhotoCount() {
		return photoCount;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String[] getTags() {
		return tags;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getCoverKey() {
		return coverKey;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getSummary() {
		return summary;
	}

	public List getItems() {
		return items;
	}

	public String getDescription() {
		return description;
	}

	public Album getOwner() {
		return owner;
	}
	

}
