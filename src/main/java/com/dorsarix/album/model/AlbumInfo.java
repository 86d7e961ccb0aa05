package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable album summary with a time span, name, cover path, location and duration; the fields
 * are not checked against each other.
 */
public class AlbumInfo implements Serializable {

    private static final long serialVersionUID = 7606939190546444305L;

    long startTime;
    long endTime;
    String name;
    String coverPath;
    String location;
    long duration;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }

    public long getDuration() {
        return duration;
    }
}
