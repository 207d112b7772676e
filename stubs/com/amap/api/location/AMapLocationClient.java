// Stand-in for AMap's location client (AMap's served jars only talk to AMap's servers, unreachable
// here): one fix from Android's LocationManager, its address from Geocoder.
package com.amap.api.location;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.function.Consumer;

/**
 * startLocation reports each outcome through deliver on the main looper: a permission or provider
 * failure as a location with that error code and no fix, otherwise the fix with code 0, after
 * Geocoder when the option needs an address.
 */
public class AMapLocationClient {
    /** Error codes: no location permission; no fix (no provider enabled, or none came). */
    static final int NO_PERMISSION = 12, NO_FIX = 13;
    /** One Geocoder for the app. */
    private static Geocoder geocoder;
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        if (geocoder == null) {
            geocoder = new Geocoder(this.context);
        }
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    /** Takes one fix: the current one if the option asks for the latest, else the last known. */
    public void startLocation() {
        if (context.checkSelfPermission(ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
                && context.checkSelfPermission(ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            deliver(new AMapLocation(null, NO_PERMISSION, "location permission not granted"));
            return;
        }
        LocationManager manager = context.getSystemService(LocationManager.class);
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            deliver(new AMapLocation(null, NO_FIX, "no location provider is enabled"));
            return;
        }
        Consumer<Location> located = current -> {
            Location fix = current != null ? current : manager.getLastKnownLocation(provider);
            if (fix == null) {
                deliver(new AMapLocation(null, NO_FIX, "no fix from the " + provider + " provider"));
                return;
            }
            AMapLocation location = new AMapLocation(fix, 0, "success");
            if (option.needAddress) {
                geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> found) {
                        if (!found.isEmpty()) {
                            location.address = found.get(0);
                        }
                        deliver(location);
                    }

                    @Override
                    public void onError(String message) {
                        deliver(location); // the fix stands without its address
                    }
                });
            } else {
                deliver(location);
            }
        };
        if (option.latest) {
            manager.getCurrentLocation(provider, null, context.getMainExecutor(), located);
        } else {
            located.accept(null);
        }
    }

    private void deliver(AMapLocation location) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
    }
}
