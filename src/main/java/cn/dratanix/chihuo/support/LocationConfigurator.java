/*
 * Applies LocationOptions' client settings when configure is called.
 */
package cn.dratanix.chihuo.support;

import com.baidu.location.LocationClient;

public class LocationConfigurator extends LocationOptions {

    public LocationConfigurator(LocationClient client) {
        super(client);
    }

    public void configure() {
        apply();
    }
}
