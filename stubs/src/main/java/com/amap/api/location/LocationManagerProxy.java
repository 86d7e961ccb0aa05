// Stand-in for the old AMap location SDK's LocationManagerProxy. It cannot reach AMap's network
// location service: a request answers once, on the main thread, with the platform's last known
// fix (network, then GPS provider), and not at all when there is none.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/**
	 * Provider, minTime and minDistance are ignored, unlike the AMap SDK, which uses them to set
	 * source and rate.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		Location last = null;
		try {
			last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (last == null) {
				last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
		} catch (RuntimeException e) {
			// no permission or no such provider: no fix
		}
		if (last != null) {
			final AMapLocation fix = new AMapLocation(last);
			handler.post(new Runnable() {
				public void run() {
					listener.onLocationChanged(fix);
				}
			});
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		// Drops all pending fixes, whatever the listener.
		handler.removeCallbacksAndMessages(null);
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
