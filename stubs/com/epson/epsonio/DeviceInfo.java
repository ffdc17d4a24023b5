// Stand-in for the Epson io library's device description (the real library cannot be had here).
package com.epson.epsonio;

public class DeviceInfo {

    private final String deviceName;

    public DeviceInfo(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
