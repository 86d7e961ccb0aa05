package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable sharing settings; platform, quality, maxSize and retries are plain ints that are
 * stored without range checks.
 */
public class ShareOptions implements Serializable {

    private static final long serialVersionUID = 5529142630609270869L;

    String title;
    String message;
    String url;

    int platform;
    int quality;
    int maxSize;
    int retries;

    /**
     * All flags are false and all numbers 0 until they are set.
     */
    boolean compressed;
    boolean watermark;
    boolean notifyOnDone;

    public String getTitle() {
        return title;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public String getMessage() {
        return message;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getUrl() {
        return url;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNotifyOnDone(boolean notifyOnDone) {
        this.notifyOnDone = notifyOnDone;
    }

    public int getPlatform() {
        return platform;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getQuality() {
        return quality;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isNotifyOnDone() {
        return notifyOnDone;
    }

    public int getRetries() {
        return retries;
    }
}
