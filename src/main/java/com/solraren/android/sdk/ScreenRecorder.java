/*
 * Captures a screen and uploads a description of it. captureView hands the decor view to the
 * screenshot coordinator, with this object as the result listener. The onEvent callback then
 * builds a ScreenRequest from settings, device info and the returned screen info. It uploads that
 * request together with Base64-encoded device JSON. The state repository is only held and exposed
 * to observers.
 */
package com.solraren.android.sdk;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.agera.MutableRepository;

public class ScreenRecorder implements ResultListener {
    public final Logger logger = new Logger("ScreenRecorder");
    @NonNull
    public final Settings settings;
    @NonNull
    public final SdkContext sdkContext;
    @NonNull
    public ScreenshotCoordinator screenshotTaker;
    @NonNull
    public final Uploader uploader;
    @NonNull
    public final MutableRepository<RecorderState> stateRepository;


    public enum RecorderState {
        IDLED, SCREENSHOT_PROGRESS, GRAPH_PROGRESS, PROCESSING_PROGRESS, SUCCESS, FAILED;
    }

    public ScreenRecorder(@NonNull Settings settings,
                          @NonNull SdkContext sdkContext,
                          @NonNull ScreenshotCoordinator screenshotTaker,
                          @NonNull Uploader uploader,
                          @NonNull MutableRepository<RecorderState> stateRepository) {
        this.settings = settings;
        this.sdkContext = sdkContext;
        this.screenshotTaker = screenshotTaker;
        this.uploader = uploader;
        this.stateRepository = stateRepository;
    }

    @NonNull
    public MutableRepository<RecorderState> getStateRepository() {
        return stateRepository;
    }

    public void captureView(@Nullable ViewGroup decorView, @Nullable String screenName) {
        // A null decor view stops here with a warning, so no callback or upload follows.
        if (decorView == null) {
            logger.warn("Failed to capture screen, decorView is null");
            return;
        }

        screenshotTaker.capture(decorView, screenName, this);
    }

    @Override
    public void onEvent(@NonNull ScreenInfo screenInfo, @NonNull String screenName, boolean isCaptured) {
        doCapture(screenInfo, screenName, isCaptured);
    }

    /**
     * The screen mode follows whether a screenshot was taken: Fullscreen if so, PerViews
     * otherwise.
     */
    public final void doCapture(@NonNull ScreenInfo screenInfo,
                          @NonNull String screenName,
                          boolean screenshotCaptured) {
        ScreenRequest request = new ScreenRequest();

        request.setDensity(sdkContext.getDeviceInfo().getDensity());
        request.setProjectId(settings.getProjectId());
        request.setScreenMode(screenshotCaptured ? ScreenRequest.ScreenMode.Fullscreen : ScreenRequest.ScreenMode.PerViews);
        request.setAppVersion(settings.getAppVersion());

        request.setScreenWidth(settings.getScreenWidth());
        request.setScreenHeight(settings.getScreenHeight());

        request.setOsVersion(settings.getDevice().getOsVersion());
        // Every request carries the fixed version string "2".
        request.setCsVersion("2");
        request.setDeviceModel(settings.getDevice().getModel());
        request.setAppName(settings.getAppName());
        request.setOrientation(settings.getOrientation());

        request.setScreenId(screenInfo.getId());

        request.setScreenInfo(screenInfo);
        request.setScreenName(screenName);

        // Device details travel beside the request as Base64 of the device JSON, not inside the
        // ScreenRequest.
        String deviceInfoBase64 = Encoder.encodeBase64(sdkContext.getDeviceInfo().getDevice().toJson());
        uploader.upload(request, deviceInfoBase64);
    }

}
