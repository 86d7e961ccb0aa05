// Stand-in for the AMap search SDK class of the same name. It cannot reach the AMap geocoding
// service, so every reverse geocode finds no address (null), as when the service finds nothing.
package com.amap.api.services.geocoder;

import android.content.Context;

public class GeocodeSearch {
	public static final String GPS = "gps";

	public GeocodeSearch(Context context) {
	}

	/**
	 * Always null here, unlike AMap's class, which queries its geocoding service.
	 */
	public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
		return null;
	}
}
