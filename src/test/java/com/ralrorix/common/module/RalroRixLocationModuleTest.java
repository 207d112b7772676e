/*
 * Tests the AMapLocation module's methods for location, POI search, geocoding and navigation. The
 * geocoder helper puts a Geocoder into a static "geocoder" field of the given class, and its
 * shadow answers with fixed addresses. Results are maps compared key by key or as whole strings.
 * Failures reject with code "-1", or "12" when the location permission is missing.
 */
package com.ralrorix.common.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiSearch;
import com.evrelin.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RalroRixLocationModuleTest extends AppTestBase {

    /** The Geocoder the stand-in class uses, answering these addresses. */
    private ShadowGeocoder geocoder(Class<?> user, Address... found) throws Exception {
        Geocoder geocoder = new Geocoder(activity);
        // The field is replaced before the module call, so lookups go to this instance.
        setStatic(user, "geocoder", geocoder);
        shadowOf(geocoder).setFromLocation(Arrays.asList(found));
        return shadowOf(geocoder);
    }

    private static Address address(String city, String title, double lat) {
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setFeatureName(title);
        // A latitude of 0 leaves the address with no coordinates at all, which is how the test
        // builds a result without a position.
        if (lat != 0) {
            address.setLatitude(lat);
            address.setLongitude(121.47);
        }
        return address;
    }

    private Map<?, ?> resolved(String method, Object... args) {
        return (Map<?, ?>) promise("AMapLocation", method, args).value;
    }

    @Test
    public void obtainLocationResolvesFixWithAddressAndRejectsWithoutPermission() throws Exception {
        Result lost = new Result();
        // Invoking directly keeps a handle to the Result, so the test can drive the listener
        // itself.
        host.invoke("AMapLocation", "obtainLocation", lost);
        ((RalroRixLocationModule) host.getNativeModules().get("AMapLocation")).mLocationListener.onLocationChanged(null);
        // A null fix from the listener rejects with "-1".
        assertEquals("-1", lost.code);

        Result denied = promise("AMapLocation", "obtainLocation");
        // Without ACCESS_FINE_LOCATION the call rejects with code "12" and a message that mentions
        // permission.
        assertEquals("12", denied.code);
        assertTrue(denied.message.contains("permission"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The last known GPS fix supplies the latitude and longitude in the result.
        shadowOf(activity.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address here = address("Shanghai", "Plaza", 31.23);
        here.setAdminArea("Shanghai");
        here.setSubLocality("Huangpu");
        here.setThoroughfare("Nanjing Road");
        here.setAddressLine(0, "1 Nanjing Road");
        geocoder(AMapLocationClient.class, here);
        // Fields the address lacks come through as null, and poiname is the address's feature
        // name.
        assertEquals("{latitude=31.23, longitude=121.47, adcode=null, citycode=null, country=null, province=Shanghai,"
                + " city=Shanghai, district=Huangpu, street=Nanjing Road, number=null, poiname=Plaza, address=1 Nanjing Road}",
                resolved("obtainLocation").toString());
    }

    @Test
    public void searchPOIKeepsTheCityAndRejectsOnFailure() throws Exception {
        // Of the four addresses, two are in the city, one has the city in lower case, one is
        // elsewhere, and the last has no coordinates.
        ShadowGeocoder geocoder = geocoder(PoiSearch.class, address("Shanghai", "A", 31.2),
                address("Beijing", "B", 39.9), address("shanghai", "C", 31.3), address("Shanghai", "D", 0));
        Map<?, ?> result = resolved("searchPOI", "coffee", null, "Shanghai", 1, 10);
        // Three results with a page size of 10 make a single page.
        assertEquals(1, result.get("pageCount"));
        List<?> pois = (List<?>) result.get("poiList");
        // Beijing is dropped and "shanghai" is kept, so the city match ignores case. That leaves
        // A, C and D, in their original order.
        assertEquals(3, pois.size());
        Map<?, ?> first = (Map<?, ?>) pois.get(0), last = (Map<?, ?>) pois.get(2);
        assertEquals("A 31.2 121.47", first.get("title") + " " + first.get("latitude") + " " + first.get("longitude"));
        assertEquals("D", last.get("title"));
        // An address without coordinates gives a POI with no latitude or longitude keys at all,
        // rather than zeros.
        assertFalse(last.containsKey("latitude") || last.containsKey("longitude"));

        // With an error message set, the shadow fails the lookup, and the promise rejects with
        // "-1".
        geocoder.setErrorMessage("offline");
        assertEquals("-1", promise("AMapLocation", "searchPOI", "coffee", null, "Shanghai", 1, 10).code);
    }

    @Test
    public void searchGeocoderResolvesListAndRejectsOnFailure() throws Exception {
        ShadowGeocoder geocoder = geocoder(GeocodeSearch.class, address("Shanghai", "A", 31.23), address("Beijing", "B", 39.9));
        List<?> list = (List<?>) resolved("searchGeocoder", "Nanjing Road", "Shanghai").get("list");
        // Only the address in the requested city is listed.
        assertEquals(1, list.size());
        assertEquals(31.23, ((Map<?, ?>) list.get(0)).get("latitude"));

        geocoder.setErrorMessage("offline");
        assertEquals("-1", promise("AMapLocation", "searchGeocoder", "Nanjing Road", "Shanghai").code);
    }

    @Test
    public void openAMapNavStartsTheAMapAppOrToasts() {
        call("AMapLocation", "openAMapNav", "Home", "121.47", "31.23");
        // Without the map app installed, the call only shows this toast.
        assertEquals("请安装高德地图客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(activity.getPackageManager()).installPackage(amap);
        call("AMapLocation", "openAMapNav", "Home", "121.47", "31.23");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        // The call passed longitude before latitude, but the URI puts lat=31.23 before lon=121.47
        // and names this app as sourceApplication.
        assertEquals("androidamap://navi?sourceApplication=" + activity.getPackageName()
                + "&lat=31.23&lon=121.47&dev=1&style=2", intent.getDataString());
    }
}
