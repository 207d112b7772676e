// Stand-in for AMap's POI (AMap's served jars only talk to AMap's servers, unreachable here): an
// address Geocoder found. Codes, ids, types, business areas: no counterpart, null.
package com.amap.api.services.core;

import android.location.Address;

public class PoiItem {
    private final Address address;

    public PoiItem(Address address) { this.address = address; }

    public String getTitle() { return address.getFeatureName(); }

    public String getSnippet() { return address.getAddressLine(0); }

    public String getCityName() { return address.getLocality(); }

    public String getProvinceName() { return address.getAdminArea(); }

    public String getAdName() { return address.getSubLocality(); }

    public String getPostcode() { return address.getPostalCode(); }

    public LatLonPoint getLatLonPoint() { return LatLonPoint.of(address); }

    public String getAdCode() { return null; }

    public String getBusinessArea() { return null; }

    public String getCityCode() { return null; }

    public String getPoiId() { return null; }

    public String getProvinceCode() { return null; }

    public String getTypeCode() { return null; }

    public String getTypeDes() { return null; }
}
