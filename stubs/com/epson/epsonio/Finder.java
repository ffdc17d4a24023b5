// Stand-in for the Epson io library's device finder (the real library cannot be had here).
// It finds no device unless told of one: system property "pos.stub.epson.devices" lists device names, comma separated.
package com.epson.epsonio;

import android.content.Context;

public final class Finder {

    private static boolean running;

    private Finder() {
    }

    public static synchronized void start(Context context, int deviceType, String option) throws EpsonIoException {
        running = true;
    }

    public static synchronized void stop() throws EpsonIoException {
        running = false;
    }

    public static synchronized DeviceInfo[] getDeviceInfoList(int filter) throws EpsonIoException {
        if (!running) {
            throw new EpsonIoException(6);
        }
        String names = System.getProperty("pos.stub.epson.devices", "");
        if (names.trim().length() == 0) {
            return new DeviceInfo[0];
        }
        String[] parts = names.split(",");
        DeviceInfo[] devices = new DeviceInfo[parts.length];
        for (int i = 0; i < parts.length; i++) {
            devices[i] = new DeviceInfo(parts[i].trim());
        }
        return devices;
    }
}
