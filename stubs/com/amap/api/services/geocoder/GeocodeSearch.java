// Stand-in for AMap's geocode search (AMap's served jars only talk to AMap's servers, unreachable
// here): looks the name up with Android's Geocoder.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** Codes: answered, the lookup failed; the most addresses one lookup asks for. */
    private static final int OK = 1000, LOOKUP_FAILED = 1001, MAX_RESULTS = 100;
    private static Geocoder geocoder;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext());
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    /** Answers the addresses found in the query's city, if it names one. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        geocoder.getFromLocationName(query.name, MAX_RESULTS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> found) {
                List<GeocodeAddress> addresses = new ArrayList<>();
                for (Address address : found) {
                    if (query.city == null || query.city.isEmpty() || query.city.equalsIgnoreCase(address.getLocality())) {
                        addresses.add(new GeocodeAddress(address));
                    }
                }
                answer(new GeocodeResult(addresses), OK);
            }

            @Override
            public void onError(String message) {
                answer(null, LOOKUP_FAILED);
            }
        });
    }

    private void answer(GeocodeResult result, int code) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGeocodeSearched(result, code));
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
