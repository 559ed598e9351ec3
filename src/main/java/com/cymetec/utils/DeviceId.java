package com.cymetec.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id of this installation: a random UUID made on first use and kept in its own preferences, so
 * it stays the same across runs and differs between phones, even of the same model.
 */
public final class DeviceId {

    private static DeviceId instance;

    private final String deviceId;

    private DeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        if (!preferences.contains("device_id")) {
            preferences.edit().putString("device_id", UUID.randomUUID().toString()).apply();
        }
        deviceId = preferences.getString("device_id", null);
    }

    public static synchronized DeviceId getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceId(context.getApplicationContext());
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
