package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable record of one media file, holding type, state, sort settings and file times.
 */
public class MediaItem implements Serializable {

    private static final long serialVersionUID = 6531906438351133144L;

    /**
     * The type, state, flag and sort codes are plain ints, and setters take any value without
     * checking.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int STATE_READY = 1;
    public static final int STATE_PENDING = 2;

    public static final int FLAG_NONE = 0;
    public static final int FLAG_FAVORITE = 1;

    public static final int SORT_BY_DATE = 1;
    /**
     * Name and descending are 0, so the zero default of an int means those; sortOrder is given
     * SORT_ASC explicitly.
     */
    public static final int SORT_BY_NAME = 0;
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = 0;

    String path;
    String note;
    String mimeType;

    int type;
    int orientation;
    int sortOrder = SORT_ASC;
    int state;

    long takenTime;
    long modifiedTime;
    long createdTime;
    long fileSize;
    long duration;
    long lastUsed;

    public long getCreatedTime() {
        return createdTime;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getTakenTime() {
        return takenTime;
    }

    /**
     * A new item has state 0, which matches neither STATE_READY nor STATE_PENDING, so isReady is
     * false until it is set.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setTakenTime(long takenTime) {
        this.takenTime = takenTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Only SORT_ASC counts as ascending; every other value reads as descending.
     */
    public boolean isAscending() {
        return sortOrder == SORT_ASC;
    }

    public int getState() {
        return state;
    }

    public boolean isReady() {
        return state == STATE_READY;
    }

    public int getType() {
        return type;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public String getNote() {
        return note;
    }
}
