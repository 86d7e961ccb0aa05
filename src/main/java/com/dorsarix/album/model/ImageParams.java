/*
 * Serializable description of one image operation, with a name, type code, icon, status, position,
 * direction and timestamp, each read and written through plain accessors.
 */
package com.dorsarix.album.model;

import java.io.Serializable;

public class ImageParams implements Serializable {

    private static final long serialVersionUID = 3291291687937027603L;

    /**
     * The type codes start at 1, so a new object's type of 0 matches none of TYPE_CROP,
     * TYPE_FILTER or TYPE_TEXT until setType is called.
     */
    public static final int TYPE_CROP = 1;
    public static final int TYPE_FILTER = 2;
    public static final int TYPE_TEXT = 3;

    public static final int FILTER_NONE = 0;
    public static final int FILTER_BASIC = 1;
    public static final int MAX_LEVEL = 5;

    private String name;
    /**
     * setType stores any int, so values outside the declared codes are kept as given.
     */
    private int type;
    private String icon;
    /**
     * status, x, y and direct are stored as given, with no range check.
     */
    private int status;
    private float x;
    private float y;
    private int direct;
    /**
     * timestamp is 0 until setTimestamp is called; nothing here fills it in.
     */
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setX(float x) {
        this.x = x;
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

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public String getIcon() {
        return icon;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDirect() {
        return direct;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }
}
