// Stand-in for Baidu location (com.baidu.location) LocationClientOption: how the client locates.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    int scanSpan;
    boolean needAddress = true;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between reports; below 1000 the client reports once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }
}
