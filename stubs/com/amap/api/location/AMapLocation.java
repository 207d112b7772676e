// Stand-in for AMap's location (AMap's served jars only talk to AMap's servers, unreachable here):
// a LocationManager fix, its Geocoder address, an error code (0 = fix) and info.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    Address address = new Address(null); // empty until Geocoder finds one

    AMapLocation(Location fix, int errorCode, String errorInfo) {
        super(fix != null ? fix : new Location("none"));
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    /** Address has no area or city codes. */
    public String getAdCode() { return null; }

    public String getCityCode() { return null; }

    public String getCountry() { return address.getCountryName(); }

    public String getProvince() { return address.getAdminArea(); }

    public String getCity() { return address.getLocality(); }

    public String getDistrict() { return address.getSubLocality(); }

    public String getStreet() { return address.getThoroughfare(); }

    public String getStreetNum() { return address.getSubThoroughfare(); }

    public String getPoiName() { return address.getFeatureName(); }

    public String getAddress() { return address.getAddressLine(0); }

    public String toStr() {
        return "errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", " + this + ", address=" + getAddress();
    }
}
