/*
 * Serializable value object of five fields with plain accessors and no validation. Unset fields
 * keep Java's defaults, null or 0. The unit of time is not fixed here; it is whatever MusicParser
 * reads and DataFormat.formatMusic writes.
 */
package com.dorsarix.album.bean;

import java.io.Serializable;

/**
 * One background-music entry of the legacy stack (read by MusicParser, written by
 * DataFormat.formatMusic).
 */
public class Music implements Serializable {
	String musicName;
	String musicUrl;
	String musicNo;
	String pic;
	int time;

	public String getMusicName() {
		return musicName;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public String getMusicNo() {
		return musicNo;
	}

	public void setMusicNo(String musicNo) {
		this.musicNo = musicNo;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
