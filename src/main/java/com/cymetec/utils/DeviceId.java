package com.cymetec.utils;

import android.os.Build;

import java.util.UUID;

/** An id of this device, made from its build properties, so it stays the same across runs. */
public final class DeviceId {

    private static final DeviceId instance = new DeviceId();

    /**
     * The same build values always give the same name-based UUID, so devices of one model share an
     * id.
     */
    private final String deviceId = UUID.nameUUIDFromBytes((Build.BOARD + Build.BRAND + Build.DEVICE
            + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT).getBytes()).toString();

    public static DeviceId getInstance() {
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
