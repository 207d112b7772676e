// Stand-in for AMap's reverse geocode result (AMap's served jars only talk to AMap's servers,
// unreachable here): only named by the listener, never made.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
