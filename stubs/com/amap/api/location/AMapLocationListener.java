// Stand-in for the AMap location SDK's AMapLocationListener (not served): a LocationListener that
// also takes AMapLocation fixes, which LocationManagerProxy delivers.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
