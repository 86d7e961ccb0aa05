// Stand-in for the AMap search SDK's PoiItem: a named place at a point, with its address parts.
package com.amap.api.services.core;

public class PoiItem {
	private final LatLonPoint point;
	private final String title;
	private final String snippet;

	public PoiItem(String id, LatLonPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	/**
	 * Fixed value here; the AMap SDK returns the POI's own province.
	 */
	public String getProvinceName() {
		return "";
	}

	public String getCityName() {
		return "";
	}

	public String getCityCode() {
		return "";
	}

	public String getAdName() {
		return "";
	}
}
