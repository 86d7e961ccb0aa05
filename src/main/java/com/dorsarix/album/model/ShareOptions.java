/*
 * Serializable share settings: a title, music and picture URLs, four int values and three flags
 * for downloaded, watermark and built-in. Each field is set and read on its own, so setting
 * downloadProgress does not change downloaded.
 */
package com.dorsarix.album.model;

import java.io.Serializable;

/**
 * Serializable sharing settings; time, musicNo, playPosition and downloadProgress are plain ints that are
 * stored without range checks.
 */
public class ShareOptions implements Serializable {

    private static final long serialVersionUID = 5529142630609270869L;

    /**
     * The URL fields are plain strings, null until set; nothing here parses or checks them.
     */
    String title;
    String musicUrl;
    String picUrl;

    int time;
    int musicNo;
    int playPosition;
    /**
     * downloadProgress has no stated maximum, and it reaching any value leaves downloaded false
     * until setDownloaded(true) is called.
     */
    int downloadProgress;

    /**
     * All three flags are false on a new object.
     */
    boolean downloaded;
    boolean watermark;
    boolean builtIn;

    public String getTitle() {
        return title;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicNo(int musicNo) {
        this.musicNo = musicNo;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    public int getTime() {
        return time;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getMusicNo() {
        return musicNo;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }
}
