/*
 * Single-value enum whose only constant, OK, carries the text "200 OK".
 */
package com.dorsarix.album.server;

/**
 * Response status; the description is what the status line carries.
 */
public enum Status2 {
	OK("200 OK");

	private final String description;

	Status2(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
