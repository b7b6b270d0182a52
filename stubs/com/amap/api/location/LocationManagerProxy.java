// Stand-in for the AMap location SDK's LocationManagerProxy (not served): hands the requests on
// to Android's LocationManager, so a fix given to the host (a device's or Robolectric's
// LocationManager) reaches the listener as an AMapLocation. The SDK's "lbs" provider (its
// combined network and GPS positioning) listens to both the network and the GPS provider; any
// other name is passed on as it is.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final LocationManager locationManager;
    private final Map<AMapLocationListener, LocationListener> listeners =
            new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        LocationListener forward = listeners.get(listener);
        if (forward == null) {
            forward = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(new AMapLocation(location));
                }

                @Override
                public void onProviderDisabled(String name) {
                    listener.onProviderDisabled(name);
                }

                @Override
                public void onProviderEnabled(String name) {
                    listener.onProviderEnabled(name);
                }

                @Override
                public void onStatusChanged(String name, int status, Bundle extras) {
                    listener.onStatusChanged(name, status, extras);
                }
            };
            listeners.put(listener, forward);
        }
        if ("lbs".equals(provider)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, forward);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, forward);
        } else {
            locationManager.requestLocationUpdates(provider, minTime, minDistance, forward);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            locationManager.removeUpdates(forward);
        }
    }

    /** Ends every request still running (the SDK's spelling). */
    public void destory() {
        for (LocationListener forward : listeners.values()) {
            locationManager.removeUpdates(forward);
        }
        listeners.clear();
    }
}
