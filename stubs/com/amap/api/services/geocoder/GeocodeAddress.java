// Stand-in for AMap's geocoded address (AMap's served jars only talk to AMap's servers, unreachable
// here): an address Geocoder found. Area code, township: no counterpart, null.
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final Address address;

    GeocodeAddress(Address address) { this.address = address; }

    public String getAdcode() { return null; }

    public String getTownship() { return null; }

    public String getProvince() { return address.getAdminArea(); }

    public String getCity() { return address.getLocality(); }

    public String getDistrict() { return address.getSubLocality(); }

    public String getFormatAddress() { return address.getAddressLine(0); }

    public LatLonPoint getLatLonPoint() { return LatLonPoint.of(address); }
}
