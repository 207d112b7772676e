// Stand-in for AMap's geocode query: AMap's served jars only talk to AMap's servers, unreachable here.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String name, city;

    public GeocodeQuery(String name, String city) { this.name = name; this.city = city; }
}
