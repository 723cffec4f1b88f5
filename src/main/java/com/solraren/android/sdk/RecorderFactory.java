/*
 * Chooses a Recorder implementation from a feature flag and the device's API level, taking its
 * dependencies from the ServiceLocator.
 */
package com.solraren.android.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class RecorderFactory {
    @VisibleForTesting
    public int sdkVersion;
    @NonNull
    public final CurrentActivityProvider activityProvider;
    @NonNull
    public final FeatureFlags featureFlags;

    public RecorderFactory(@NonNull Context context) {
        this.activityProvider = ServiceLocator.getInstance(context).getCurrentActivityProvider();
        this.featureFlags = ServiceLocator.getInstance(context).getFeatureFlags();

        this.sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Lint cannot see the API check because it goes through the sdkVersion field. The snapshot
     * recorder is used only when the static snapshot flag is on and the API level is O or higher.
     * Every other case, including an unset flag, gets a ViewTextProvider.
     */
    @SuppressLint("NewApi")
    @NonNull
    public Recorder createRecorder(){
        if ((isStaticSnapshotMode()) && sdkVersion >= Build.VERSION_CODES.O) {
            return new SnapshotRecorder(new PixelCopier(), activityProvider);
        }
        else {

            return new ViewTextProvider();
        }
    }

    @VisibleForTesting
    public boolean isStaticSnapshotMode() {
        return featureFlags.getBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, false);
    }
}
