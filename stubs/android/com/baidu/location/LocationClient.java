// Stand-in for the Baidu location client (com.baidu.location.LocationClient), a device that is not rebuilt.
// After start() it reports, once, on the main thread, the location that these JVM system properties give:
// ugs.location.latitude, ugs.location.longitude (both needed for a fix; reported as a network fix, 161),
// ugs.location.province, ugs.location.city, ugs.location.cityCode (the address, null when unset).
// Without latitude and longitude it reports a failure: type 62 and the SDK's unknown lat/lng (4.9E-324).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void requestOfflineLocation() {
        // no offline location store: a location comes only after start()
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation locate() {
        String lat = System.getProperty("ugs.location.latitude");
        String lng = System.getProperty("ugs.location.longitude");
        if (lat == null || lng == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE,
                    null, null, null);
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(lat), Double.parseDouble(lng),
                System.getProperty("ugs.location.province"), System.getProperty("ugs.location.city"),
                System.getProperty("ugs.location.cityCode"));
    }
}
