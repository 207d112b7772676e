// Stand-in for AMap's POI search result: AMap's served jars only talk to AMap's servers, unreachable here.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final ArrayList<PoiItem> pois;
    private final int pageCount;

    PoiResult(ArrayList<PoiItem> pois, int pageCount) { this.pois = pois; this.pageCount = pageCount; }

    public ArrayList<PoiItem> getPois() { return pois; }

    public int getPageCount() { return pageCount; }
}
