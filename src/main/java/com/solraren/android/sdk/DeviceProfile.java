package com.solraren.android.sdk;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * What the device allows: replay draws the window on API 24 and later.
 */
public class DeviceProfile {
    @NonNull
    public final Application application;

    public DeviceProfile(@NonNull Application application) {
        this.application = application;
    }

    public boolean isReplaySupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
