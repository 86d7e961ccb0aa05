/*
 * Both location callbacks do the same thing: for a non-null location they copy d() into the home
 * activity's latitude and e() into its longitude, and a null location leaves the previous values.
 */
package com.dorsarix.album.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationListener implements BDLocationListener {
    public LocationListener(HomeActivity a) {
        activity = a;
    }

    @Override
    public void a(BDLocation location) {
        if (location != null) {
            activity.latitude = location.d();
            activity.longitude = location.e();
        }
    }

    @Override
    public void b(BDLocation location) {
        if (location != null) {
            activity.latitude = location.d();
            activity.longitude = location.e();
        }
    }

    final HomeActivity activity;
}
