package com.dorsarix.album.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable pairing of a spot, a photo list, a timestamp, a status and a count. The fields are
 * not checked against each other.
 */
public class Record implements Serializable {

	private static final long serialVersionUID = 4367483755318883282L;
	long timestamp;
	Spot spot;
	List photos;
	int status;
	int count;

	public Spot getSpot() {
		return spot;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setSpot(Spot spot) {
		this.spot = spot;
	}

	public void setPhotos(List photos) {
		this.photos = photos;
	}

	public List<Spot> getPhotos() {
		return photos;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getStatus() {
		return status;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getCount() {
		return count;
	}
}
