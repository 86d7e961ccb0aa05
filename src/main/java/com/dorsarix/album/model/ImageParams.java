package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable image edit settings; type is meant to take a TYPE_ constant, and filter and level
 * constants are declared alongside it.
 */
public class ImageParams implements Serializable {

    private static final long serialVersionUID = 3291291687937027603L;

    public static final int TYPE_CROP = 1;
    public static final int TYPE_FILTER = 2;
    public static final int TYPE_TEXT = 3;

    public static final int FILTER_NONE = 0;
    public static final int FILTER_BASIC = 1;
    public static final int MAX_LEVEL = 5;

    private String name;
    private int type;
    private String description;
    /**
     * rotation, brightness, contrast and quality are stored as given, with no range check.
     */
    private int rotation;
    private float brightness;
    private float contrast;
    private int quality;
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getDescription() {
        return description;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getQuality() {
        return quality;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRotation() {
        return rotation;
    }
}
