/*
 * Mutable holder for one snapshot upload. The setters fill the device, app and screen fields one
 * by one, and toJson writes them out under keys named like the fields. screenMode and screenInfo
 * must be set before toJson, because it calls methods on both. The other fields go out with
 * whatever they hold, which is 0 or null by default.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A client-mode snapshot as it is uploaded.
 */
public class ScreenRequest {
    /**
     * Written to the JSON as the constant's name, "Fullscreen" or "PerViews".
     */
    public enum ScreenMode { Fullscreen, PerViews }

    public float density;
    public String projectId;
    public ScreenMode screenMode;
    public String appVersion;
    public int screenWidth;
    public int screenHeight;
    public String osVersion;
    public String csVersion;
    public String deviceModel;
    public String appName;
    public int orientation;
    public int screenId;
    public ScreenInfo screenInfo;
    @Nullable
    public String screenName;

    public void setDensity(float density) {
        this.density = density;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setScreenMode(ScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setCsVersion(String csVersion) {
        this.csVersion = csVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public void setScreenInfo(ScreenInfo screenInfo) {
        this.screenInfo = screenInfo;
    }

    public void setScreenName(@Nullable String screenName) {
        this.screenName = screenName;
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        // JSONObject.put removes a key when given null, so unset strings and a null screenName are
        // left out of the JSON. A NaN or infinite density throws JSONException, and any
        // JSONException from screenInfo.toJson passes through.
        return new JSONObject()
                .put("density", density)
                .put("projectId", projectId)
                .put("screenMode", screenMode.name())
                .put("appVersion", appVersion)
                .put("screenWidth", screenWidth)
                .put("screenHeight", screenHeight)
                .put("osVersion", osVersion)
                .put("csVersion", csVersion)
                .put("deviceModel", deviceModel)
                .put("appName", appName)
                .put("orientation", orientation)
                .put("screenId", screenId)
                .put("screenInfo", screenInfo.toJson())
                .put("screenName", screenName);
    }
}
