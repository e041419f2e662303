package cn.dratanix.chihuo.support;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Sets the client's options: one fix with GPS on, in Baidu coordinates, with the address.
 */
public class LocationOptions {

    private final LocationClient client;

    public LocationOptions(LocationClient client) {
        this.client = client;
    }

    public void apply() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        client.setLocOption(option);
    }
}
