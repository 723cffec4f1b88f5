/*
 * Reads facts about the app and device from the Application on every call. The project id comes
 * from a string resource and the app label and version from the package manager. Screen size and
 * orientation come from the current resources.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.solraren.android.R;

/**
 * The app and device the SDK runs in.
 */
public class Settings {
    @NonNull
    public final Application application;

    public Settings(@NonNull Application application) {
        this.application = application;
    }

    @NonNull
    public String getProjectId() {
        return application.getString(R.string.solraren_project_id);
    }

    @NonNull
    public String getAppName() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    public String getAppVersion() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null instead of throwing when the package cannot be found.
            return null;
        }
    }

    public int getScreenWidth() {
        // Read fresh on each call, so width and height follow configuration changes such as
        // rotation.
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return application.getResources().getDisplayMetrics().heightPixels;
    }

    public int getOrientation() {
        return application.getResources().getConfiguration().orientation;
    }

    @NonNull
    public Device getDevice() {
        // Returns a new Device on every call.
        return new Device();
    }
}
