// Stand-in for Baidu location (com.baidu.location) BDLocation: a location fix or, with locType
// TypeServerError, none.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String province, city, addrStr, time;
    private final double latitude, longitude;

    BDLocation(int locType, String province, String city, String addrStr, double latitude, double longitude) {
        this.locType = locType;
        this.province = province;
        this.city = city;
        this.addrStr = addrStr;
        this.latitude = latitude;
        this.longitude = longitude;
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /**
     * Always null here, as are the district, street and country below, unlike Baidu's BDLocation,
     * which fills them from the fix when an address was asked for.
     */
    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return "";
    }

    public String getCountry() {
        return null;
    }

    public String getCountryCode() {
        return null;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0;
    }

    public List<Poi> getPoiList() {
        return null;
    }
}
