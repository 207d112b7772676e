/*
 * Exposes device location, place search and geocoding to React Native JavaScript, with each result
 * returned through a promise, and can also open the map client app. obtainLocation, searchPOI and
 * searchGeocoder each store the caller's promise in a field for that kind of request and start an
 * asynchronous SDK request. The matching listener later turns the SDK result into a WritableMap,
 * then resolves or rejects the stored promise and clears the field. The three openAMap methods
 * build a view intent aimed at the map client's package and start it from the current activity, or
 * show a short toast when AppToolModule reports the client is not available.
 */
package com.ralrorix.common.module;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义RN与原生交互类
 */
public class RalroRixLocationModule extends ReactContextBaseJavaModule {

    /**
     * Log tag for every log call in this module except the location error line, which logs under
     * "AmapError".
     */
    private final static String TAG = "RalroRixLocationModule";
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Pending promise for obtainLocation. It is set there and cleared to null by mLocationListener
     * after it is resolved or rejected.
     */
    private Promise mLocationPromise;
    /**
     * Pending promise for searchPOI. It is cleared by onPoiSearched after it is settled.
     */
    private Promise mPOIPromise;
    /**
     * Pending promise for searchGeocoder. It is cleared by onGeocodeSearched after it is settled.
     */
    private Promise mGeocodePromise;

    /**
     * Keeps only the context. The location client and its option are created anew on each
     * obtainLocation call, not here.
     */
    public RalroRixLocationModule(ReactApplicationContext reactContext) {
        super(reactContext);

    }


    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Set on each new location client in obtainLocation. When no promise is pending the
        // callback does nothing, so a callback that arrives after the promise was settled is
        // dropped.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Holds one pending promise per kind of request. A new call rejects the stored
            // promise and replaces it, so only the latest caller is settled by this listener.
            if (mLocationPromise != null) {
                //可在其中解析amapLocation获取相应内容。
                if (amapLocation != null) {
                    Log.v(TAG, "定位:" + amapLocation.toStr());
                    // Error code 0 counts as success. Any other code rejects with that code turned
                    // into a string, so a code of 4 gives reject("4", errInfo).
                    if (amapLocation.getErrorCode() == 0) {
                        //解析定位结果
                        WritableMap map = Arguments.createMap();
                        // Coordinates are stored as doubles, and the address fields below are
                        // copied as strings exactly as the SDK returns them. obtainLocation asks
                        // for address data with setNeedAddress(true).
                        map.putDouble("latitude", amapLocation.getLatitude());
                        map.putDouble("longitude", amapLocation.getLongitude());
                        map.putString("adcode", amapLocation.getAdCode());
                        map.putString("citycode", amapLocation.getCityCode());
                        map.putString("country", amapLocation.getCountry());
                        map.putString("province", amapLocation.getProvince());
                        map.putString("city", amapLocation.getCity());
                        map.putString("district", amapLocation.getDistrict());
                        map.putString("street", amapLocation.getStreet());
                        map.putString("number", amapLocation.getStreetNum());//门牌号
                        map.putString("poiname", amapLocation.getPoiName());
                        map.putString("address", amapLocation.getAddress());
                        mLocationPromise.resolve(map);
                    } else {
                        //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        mLocationPromise.reject(amapLocation.getErrorCode() + "", amapLocation.getErrorInfo());

                    }

                } else {
                    // A null location carries no error code, so the fixed code "-1" is used. The
                    // module uses the same code for superseded requests and failed searches.
                    mLocationPromise.reject("-1", "location fail");
                }
                // Cleared after either outcome so that the next obtainLocation does not reject a
                // promise that is already settled, and any later callback is ignored.
                mLocationPromise = null;
            }

        }
    };

    /**
     * Set on each PoiSearch created in searchPOI.
     */
    public PoiSearch.OnPoiSearchListener mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {

        // searchPOI only starts list searches through searchPOIAsyn, so this single-item callback
        // is left empty.
        public void onPoiItemSearched(PoiItem poiItem, int rcode) {
        }

        public void onPoiSearched(PoiResult result, int rcode) {
            if (mPOIPromise != null) {
                Log.v(TAG, "onPoiSearched>>" + rcode);
                // Only rcode 1000 counts as success. Every other code rejects with code "-1", as
                // the geocode search does.
                if (rcode == 1000) {
                    // A null result still resolves, with an empty poiList, rather than rejecting.
                    if (result != null) {
                        WritableMap resultMap = Arguments.createMap();
                        WritableArray resultArray = Arguments.createArray();


                        // Each PoiItem becomes one map in poiList, in the order the SDK lists
                        // them. Its string fields are copied as returned and may be null.
                        if (result.getPois() != null && result.getPois().size() > 0) {
                            for (int i = 0; i < result.getPois().size(); i++) {
                                PoiItem poiItem = result.getPois().get(i);
                                WritableMap itemMap = Arguments.createMap();
                                itemMap.putString("adCode", poiItem.getAdCode());
                                itemMap.putString("adName", poiItem.getAdName());
                                itemMap.putString("businessArea", poiItem.getBusinessArea());
                                itemMap.putString("cityCode", poiItem.getCityCode());
                                itemMap.putString("cityName", poiItem.getCityName());
                                itemMap.putString("poiId", poiItem.getPoiId());
                                itemMap.putString("postcode", poiItem.getPostcode());
                                itemMap.putString("provinceCode", poiItem.getProvinceCode());
                                itemMap.putString("provinceName", poiItem.getProvinceName());
                                itemMap.putString("snippet", poiItem.getSnippet());
                                itemMap.putString("title", poiItem.getTitle());
                                itemMap.putString("typeCode", poiItem.getTypeCode());
                                itemMap.putString("typeDes", poiItem.getTypeDes());
                                // An item whose point is null gets no latitude or longitude keys,
                                // so JavaScript callers must not assume those keys exist.
                                if (poiItem.getLatLonPoint() != null) {

                                    itemMap.putDouble("latitude", poiItem.getLatLonPoint().getLatitude());
                                    itemMap.putDouble("longitude", poiItem.getLatLonPoint().getLongitude());
                                }


                                resultArray.pushMap(itemMap);
                            }
                        }

                        resultMap.putArray("poiList", resultArray);
                        // pageCount is only set on this path. The other resolve branch returns
                        // poiList alone.
                        resultMap.putInt("pageCount", result.getPageCount());
                        mPOIPromise.resolve(resultMap);
                    } else {
                        WritableMap resultMap = Arguments.createMap();
                        resultMap.putArray("poiList", Arguments.createArray());
                        mPOIPromise.resolve(resultMap);
                    }
                } else {
                    mPOIPromise.reject("-1", "search fail");
                }
                // Cleared after resolve or reject so that a later searchPOI does not reject a
                // promise that is already settled.
                mPOIPromise = null;
            }

        }
    };

    /**
     * Set on each GeocodeSearch created in searchGeocoder. Only name-to-coordinate lookups are
     * started, so the reverse geocode callback stays empty.
     */
    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            if (mGeocodePromise != null) {
                // Any code other than 1000 rejects here, with code "-1".
                if (i == 1000) {
                    WritableMap resultMap = Arguments.createMap();
                    WritableArray resultLists= Arguments.createArray();
                    List<GeocodeAddress> geocodeAddresses = geocodeResult.getGeocodeAddressList();
                    // A null or empty address list still resolves, with an empty "list" array.
                    if (geocodeAddresses != null && geocodeAddresses.size() > 0) {
                        for (int j = 0; j < geocodeAddresses.size(); j++) {
                            GeocodeAddress geocodeAddress = geocodeAddresses.get(j);
                            // Null entries are skipped, so "list" can be shorter than the SDK's
                            // address list.
                            if (geocodeAddress != null) {
                                WritableMap geMap = Arguments.createMap();
                                geMap.putString("adCode", geocodeAddress.getAdcode());
                                geMap.putString("city", geocodeAddress.getCity());
                                geMap.putString("province", geocodeAddress.getProvince());
                                geMap.putString("district", geocodeAddress.getDistrict());
                                geMap.putString("township", geocodeAddress.getTownship());//乡镇
                                geMap.putString("formatAddress", geocodeAddress.getFormatAddress());
                                // As with POI items, an entry without a point has no latitude or
                                // longitude keys.
                                if (geocodeAddress.getLatLonPoint() != null) {
                                    geMap.putDouble("latitude", geocodeAddress.getLatLonPoint().getLatitude());
                                    geMap.putDouble("longitude", geocodeAddress.getLatLonPoint().getLongitude());
                                }
                                resultLists.pushMap(geMap);

                            }
                        }
                    }
                    resultMap.putArray("list", resultLists);
                    mGeocodePromise.resolve(resultMap);

                } else {
                    mGeocodePromise.reject("-1", "search fail");
                }
                // Cleared after either outcome, in the same way as the other two promises.
                mGeocodePromise = null;
            }
        }
    };


    /**
     * Builds a one-shot, high-accuracy request that also asks for address data, then starts it.
     * The result arrives in mLocationListener.
     */
    @ReactMethod
    public void obtainLocation(Promise promise) {
        if (mLocationPromise != null) {
            mLocationPromise.reject("-1", "replaced by a new request");
        }
        mLocationPromise = promise;
            /*
            初始化定位
             */
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //设置单次精确定位
        mLocationOption.setOnceLocationLatest(true);
        //需要地址
        mLocationOption.setNeedAddress(true);
        // A new client replaces the field on every call. The listener and option must be set
        // before startLocation so that the result reaches mLocationListener under these options.
        mLocationClient = new AMapLocationClient(getReactApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    /**
     * keyword, poiType and cityCode form the query, and setCityLimit(true) keeps results within
     * cityCode. pageIndex and pageSize are boxed so JavaScript may pass null, in which case the
     * query keeps its own defaults.
     */
    @ReactMethod
    public void searchPOI(String keyword, String poiType, String cityCode, Integer pageIndex, Integer pageSize, Promise promise) {
        Log.v(TAG, "searchPOI>>" + keyword + ",cityCode>>" + cityCode);
        if (mPOIPromise != null) {
            mPOIPromise.reject("-1", "replaced by a new request");
        }
        mPOIPromise = promise;
        // A null poiType is passed to the query as an empty string.
        PoiSearch.Query query = new PoiSearch.Query(keyword, poiType == null ? "" : poiType, cityCode);
        query.setCityLimit(true);
        if (pageSize != null) {
            query.setPageSize(pageSize);
        }
        if (pageIndex != null) {
            query.setPageNum(pageIndex);
        }
        PoiSearch poiSearch = new PoiSearch(getReactApplicationContext(), query);
        poiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        poiSearch.searchPOIAsyn();

    }
    /**
     * keyword and cityCode go straight into a GeocodeQuery. The result is delivered to
     * onGeocodeSearchListener.
     */
    @ReactMethod
    public void searchGeocoder(String keyword, String cityCode, Promise promise) {
        Log.v(TAG, "geocoderSearch>>" + keyword + ",cityCode>>" + cityCode);
        // Rejects and replaces any pending geocode promise. Only the latest caller is settled.
        if (mGeocodePromise != null) {
            mGeocodePromise.reject("-1", "replaced by a new request");
        }
        mGeocodePromise = promise;


        GeocodeSearch geocoderSearch = new GeocodeSearch(getReactApplicationContext());
        geocoderSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);

        GeocodeQuery query = new GeocodeQuery(keyword,cityCode);
        geocoderSearch.getFromLocationNameAsyn(query);

    }

    /**
     * The setData call below replaces the URI given to the constructor, so the intent opens a poi
     * keyword search. That URI holds the URL-encoded poiName and uses the current activity's
     * package name as sourceApplication.
     */
    @ReactMethod
    public void openAMapPoi(String poiName) {
        Log.i(TAG, "openAMapPoi>>" + poiName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=应用名称&lat=&dev=1"));
        // Limits the intent to the map client's package, so no other app can handle it.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse("androidamap://poi?sourceApplication=" + getCurrentActivity().getPackageName() + "&keywords=" + Uri.encode(poiName)));
        Log.i(TAG, "intent>>" + intent.toString());
        // The intent is started only when AppToolModule reports the client as available. Otherwise
        // a short toast asks the user to install the map client.
        if (AppToolModule.isAMapClientAvailable(getCurrentActivity())) {
            getCurrentActivity().startActivity(intent);
        } else {
            Toast.makeText(getCurrentActivity(), "请安装高德地图客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * lat and lon are put into the navigation URI unencoded, exactly as given, with dev=1 and
     * style=2 fixed. poiName is only logged.
     */
    @ReactMethod
    public void openAMapNav(String poiName, String lon, String lat) {
        Log.i(TAG, "openAMapPoi>>" + poiName + ",lon>>" + lon + ",lat>>" + lat);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=" + getCurrentActivity().getPackageName() + "&lat=" + lat
                + "&lon=" + lon + "&dev=1&style=2"));
        intent.setPackage("com.autonavi.minimap");
        Log.i(TAG, "intent>>" + intent.toString());
        if (AppToolModule.isAMapClientAvailable(getCurrentActivity())) {
            getCurrentActivity().startActivity(intent);
        } else {
            Toast.makeText(getCurrentActivity(), "请安装高德地图客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike openAMapNav, the caller chooses sourceApplication, dev and style, and poiName is
     * added to the URI as poiname.
     */
    @ReactMethod
    public void openAMapNavV2(String sourceApplication, String poiName, String lon, String lat, int dev, int style) {
        Log.i(TAG, "openAMapPoi>>" + poiName + ",lon>>" + lon + ",lat>>" + lat);
        // All values but the encoded poiName are concatenated into the URI as given, e.g. dev=0
        // and style=2 give "&dev=0&style=2".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=" + sourceApplication+"&poiname="+Uri.encode(poiName) + "&lat=" + lat
                + "&lon=" + lon + "&dev="+dev+"&style="+style));
        // Limits the intent to the map client's package, as in the other two openAMap methods.
        intent.setPackage("com.autonavi.minimap");
        Log.i(TAG, "intent>>" + intent.toString());
        if (AppToolModule.isAMapClientAvailable(getCurrentActivity())) {
            getCurrentActivity().startActivity(intent);
        } else {
            Toast.makeText(getCurrentActivity(), "请安装高德地图客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * JavaScript reaches this module under this name, as NativeModules.AMapLocation.
     */
    @Override
    public String getName() {
        return "AMapLocation";
    }
}
