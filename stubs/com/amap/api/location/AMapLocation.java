// Stand-in for the AMap location SDK's AMapLocation (not served): a position fix, here a copy of
// the android.location.Location that Android's LocationManager delivered.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}
