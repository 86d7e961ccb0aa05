// Stand-in for the AMap search SDK class of the same name. It cannot reach the AMap geocoding
// service, so it answers from what it is given: the address is the queried point written out as
// "lat,lon" (5 decimals, about a metre).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
	public static final String GPS = "gps";

	public GeocodeSearch(Context context) {
	}

	public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
		LatLonPoint p = query.getPoint();
		return new RegeocodeAddress(String.format(Locale.US, "%.5f,%.5f", p.getLatitude(), p.getLongitude()));
	}
}
