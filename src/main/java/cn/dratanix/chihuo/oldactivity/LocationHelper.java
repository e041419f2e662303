/*
 * Wraps LocationOptions around a LocationClient; initOptions only runs the inherited apply.
 */
package cn.dratanix.chihuo.oldactivity;

import cn.dratanix.chihuo.support.LocationOptions;

import com.baidu.location.LocationClient;

public class LocationHelper extends LocationOptions {

    public LocationHelper(LocationClient client) {
        super(client);
    }

    public void initOptions() {
        apply();
    }
}
