/*
 * The singleton keeps one LocationManager from the application context. Each start cancels earlier
 * work and tries the enabled providers' last known locations in list order. If none has one, it
 * asks one provider for a single update and arms a timeout. Whichever of the listener or the
 * timeout fires first stops the other and reports. report geocodes on a worker thread, and deliver
 * posts to the main handler, reading the current callback only when it runs, so stop() drops
 * results still in flight.
 */
package cn.selroren.ocean.utils.takeRoundPhotoSDK.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.selroren.ocean.app.AppApplication;

import java.util.List;
import java.util.Locale;

/**
 * Plain stand-in for the location service: one fix from Android's LocationManager (last known
 * location first, else a single update), turned into an address with android.location.Geocoder,
 * reported through LocationCallBack on the main thread. No map SDK. When there is no provider,
 * no permission, no fix within 15 s or no address, the callback still comes, with empty fields
 * (callers fall back to a saved or default city).
 */
public class LocationHelper {

    public interface LocationCallBack {
        void callBack(String addr, String streetnumber, double latitude, double longitude,
                      String district, String street, String city, String province);
    }

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static LocationHelper instance;

    /**
     * Runs the timeout and all deliveries on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private LocationCallBack callBack;

    /** 一定时间内没有定位结果就按定位失败回调 */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stopUpdates();
            report(null);
        }
    };

    /**
     * A single listener object is used, so removeUpdates in stopUpdates cancels the same
     * registration that start made.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stopping first removes the pending timeout, so it cannot report a second time.
            stopUpdates();
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationHelper() {
        // The application context keeps no activity alive. If the service is unavailable, start
        // reports empty fields.
        locationManager = (LocationManager) AppApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Only the most recent callback receives results.
     */
    public void setCallBack(LocationCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 开始定位，得到一次结果后自动停止
     */
    public void start() {
        // Cancels any earlier update request and timeout, so starting again never yields two
        // reports from the old run.
        stopUpdates();
        try {
            // getProviders(true) returns only enabled providers.
            List<String> providers = locationManager == null ? null : locationManager.getProviders(true);
            if (providers == null || providers.isEmpty()) {
                report(null);
                return;
            }
            // A last known location is used as it is, with no age check. The first provider in
            // list order that has one wins.
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    report(last);
                    return;
                }
            }
            // Prefers the network provider. For example, gps, passive and network gives network,
            // while gps and passive gives gps.
            String provider = providers.contains(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : providers.get(0);
            locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            // 15000 ms is the 15 s limit. An update that arrives earlier removes this through
            // stopUpdates.
            mainHandler.postDelayed(timeout, 15000);
        } catch (SecurityException e) {
            report(null); // 没有定位权限
        }
    }

    /**
     * 停止定位，不再回调
     */
    public void stop() {
        stopUpdates();
        // Clearing the callback makes deliver drop results still being geocoded.
        callBack = null;
    }

    private void stopUpdates() {
        // removeCallbacks does nothing when no timeout is pending.
        mainHandler.removeCallbacks(timeout);
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    /**
     * Geocoder may block on the network, so the address is looked up off the main thread.
     */
    private void report(final Location location) {
        // With no fix, geocoding is skipped and empty fields are delivered.
        if (location == null) {
            deliver(null, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                if (Geocoder.isPresent()) {
                    try {
                        // Locale.CHINA requests address text in Chinese, with at most one result.
                        List<Address> list = new Geocoder(AppApplication.getContext(), Locale.CHINA)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            address = list.get(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliver(location, address);
            }
        }).start();
    }

    private void deliver(final Location location, final Address address) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                // Coordinates are 0 when there was no fix.
                double lat = location == null ? 0 : location.getLatitude();
                double lng = location == null ? 0 : location.getLongitude();
                if (address == null) {
                    callBack.callBack("", "", lat, lng, "", "", "", "");
                } else {
                    // getMaxAddressLineIndex is -1 when there are no lines, so the first line is
                    // read only when it exists. The other fields are passed on as the Address
                    // returns them.
                    callBack.callBack(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "",
                            address.getSubThoroughfare(), lat, lng, address.getSubLocality(),
                            address.getThoroughfare(), address.getLocality(), address.getAdminArea());
                }
            }
        });
    }
}
