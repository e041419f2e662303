// Stand-in for Baidu location (com.baidu.location) LocationClient, a location device: it reports the location
// set for this machine in the system properties chihuo.location.province and chihuo.location.city (and
// chihuo.location.lat / .lng), or, with none set, a BDLocation of type TypeServerError; listeners are called
// on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    /** Drops a report not yet delivered. */
    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        String province = System.getProperty("chihuo.location.province");
        String city = System.getProperty("chihuo.location.city");
        if (province == null && city == null) {
            return new BDLocation(BDLocation.TypeServerError, null, null, null, 0, 0);
        }
        String address = option.needAddress ? (province == null ? "" : province) + (city == null ? "" : city) : null;
        return new BDLocation(BDLocation.TypeNetWorkLocation, province, city, address,
                Double.parseDouble(System.getProperty("chihuo.location.lat", "0")),
                Double.parseDouble(System.getProperty("chihuo.location.lng", "0")));
    }
}
