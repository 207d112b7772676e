// Stand-in for AMap's location listener: AMap's served jars only talk to AMap's servers, unreachable here.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
