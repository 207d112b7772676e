// Stand-in for AMap's location option: AMap's served jars only talk to AMap's servers, unreachable here.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean latest, needAddress;

    /** Only high accuracy, always once: these two change nothing. */
    public enum AMapLocationMode { Hight_Accuracy }

    public void setLocationMode(AMapLocationMode mode) { }

    public void setOnceLocation(boolean once) { }

    /** The current fix rather than the last known one. */
    public void setOnceLocationLatest(boolean latest) { this.latest = latest; }

    /** Fills the address from Geocoder. */
    public void setNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
}
