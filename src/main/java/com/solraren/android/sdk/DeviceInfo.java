/*
 * Reads the screen density from the given context's resources on each call, and returns a new
 * Device for the OS and model details.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The device and its screen density.
 */
public class DeviceInfo {
    @NonNull
    public final Context context;

    public DeviceInfo(@NonNull Context context) {
        this.context = context;
    }

    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    @NonNull
    public Device getDevice() {
        return new Device();
    }
}
