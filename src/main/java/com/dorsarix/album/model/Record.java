package com.dorsarix.album.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable pairing of a spot, a spot list, a story id, an op type and a retry count. The fields are
 * not checked against each other.
 */
public class Record implements Serializable {

	private static final long serialVersionUID = 4367483755318883282L;
	long storyId;
	Spot spot;
	List spots;
	int opType;
	int retryCount;

	public Spot getSpot() {
		return spot;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	public void setStoryId(long storyId) {
		this.storyId = storyId;
	}

	public void setSpot(Spot spot) {
		this.spot = spot;
	}

	public void setSpots(List spots) {
		this.spots = spots;
	}

	public List<Spot> getSpots() {
		return spots;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getOpType() {
		return opType;
	}

	public long getStoryId() {
		return storyId;
	}

	public int getRetryCount() {
		return retryCount;
	}
}
