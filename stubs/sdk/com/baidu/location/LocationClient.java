// Stand-in for the Baidu location SDK: start() and requestLocation() each give one fix, on the main looper,
// from the system properties tting.latitude, tting.longitude, tting.city, tting.citycode, tting.address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is kept but never read: each start() or requestLocation() gives one fix, while
     * the Baidu SDK applies it and repeats fixes for a scan span of at least 1000 ms.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void requestLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A client stopped before the fix arrives reports nothing.
                if (!started) {
                    return;
                }
                BDLocation location = fix();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation fix() {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("tting.latitude");
        String lng = System.getProperty("tting.longitude");
        if (lat == null || lng == null) {
            location.locType = 167;
            return location;
        }
        location.locType = 161;
        location.latitude = Double.parseDouble(lat);
        location.longitude = Double.parseDouble(lng);
        location.city = System.getProperty("tting.city");
        location.cityCode = System.getProperty("tting.citycode");
        location.addrStr = System.getProperty("tting.address");
        return location;
    }
}
