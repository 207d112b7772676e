// Stand-in for AMap's coordinate: AMap's served jars only talk to AMap's servers, unreachable here.
package com.amap.api.services.core;

import android.location.Address;

public class LatLonPoint {
    private final double latitude, longitude;

    public LatLonPoint(double latitude, double longitude) { this.latitude = latitude; this.longitude = longitude; }

    /** The address's point, or null when Geocoder gave it none. */
    public static LatLonPoint of(Address address) {
        return address.hasLatitude() && address.hasLongitude()
                ? new LatLonPoint(address.getLatitude(), address.getLongitude()) : null;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}
