// Stand-in for AMap's POI search (AMap's served jars only talk to AMap's servers, unreachable
// here): looks the keyword up with Android's Geocoder and pages what it finds.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    /** Codes: answered, the lookup failed; the most addresses one lookup asks for. */
    private static final int OK = 1000, LOOKUP_FAILED = 1001, MAX_RESULTS = 100;
    private static Geocoder geocoder;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        if (geocoder == null) {
            geocoder = new Geocoder(context.getApplicationContext());
        }
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    /** Answers page pageNum (from 1) of pageSize POIs. */
    public void searchPOIAsyn() {
        geocoder.getFromLocationName(query.keyword, MAX_RESULTS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> found) {
                ArrayList<PoiItem> page = new ArrayList<>();
                int size = Math.max(1, query.pageSize), first = (query.pageNum - 1) * size, kept = 0;
                for (Address address : found) {
                    if (!query.cityLimit || query.city == null || query.city.isEmpty()
                            || query.city.equalsIgnoreCase(address.getLocality())) {
                        if (kept >= first && kept < first + size) {
                            page.add(new PoiItem(address));
                        }
                        kept++;
                    }
                }
                answer(new PoiResult(page, (kept + size - 1) / size), OK);
            }

            @Override
            public void onError(String message) {
                answer(null, LOOKUP_FAILED);
            }
        });
    }

    private void answer(PoiResult result, int code) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(result, code));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);
    }

    public static class Query {
        private final String keyword, city;
        private boolean cityLimit;
        private int pageNum = 1, pageSize = 20;

        /** type has no Geocoder counterpart. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        /** Keeps only addresses in the query's city (Address locality). */
        public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }
}
