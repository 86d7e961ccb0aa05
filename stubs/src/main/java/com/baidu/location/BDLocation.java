// A stand-in for the Baidu location SDK's BDLocation (obfuscated accessors as the app calls them).
// No location service stands behind it: a fix made here has no coordinates.
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;

	/** Latitude. */
	public double d() {
		return latitude;
	}

	/** Longitude. */
	public double e() {
		return longitude;
	}
}
