// Stand-in for the old AMap location SDK's AMapLocation (the Maven Central location jar no longer
// has this API): a fix is a plain android.location.Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(Location location) {
		super(location);
	}
}
