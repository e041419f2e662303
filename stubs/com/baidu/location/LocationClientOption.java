// Stand-in for Baidu location (com.baidu.location) LocationClientOption: how the client locates.
package com.baidu.location;

public class LocationClientOption {

    boolean needAddress = true;

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between reports; the app asks for 0, a single report. */
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
    }
}
