// Stand-in for the AMap search SDK class of the same name: the address a reverse geocode found.
// The stand-in GeocodeSearch finds none, so nothing makes one.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private String formatAddress;

	public String getFormatAddress() {
		return formatAddress;
	}
}
