/*
 * Serializable pair of a search name and a long lastUsed value, with plain accessors and no
 * checks; both start as null and 0.
 */
package com.dorsarix.album.model;

import java.io.Serializable;

public class RecentSearch implements Serializable {
	private static final long serialVersionUID = -7038409617784116877L;

	String name;
	long lastUsed;

	public String getName() {
		return this.name;
	}

	public void setLastUsed(long lastUsed) {
		this.lastUsed = lastUsed;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getLastUsed() {
		return this.lastUsed;
	}
}
