package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SdkHolder {
  @Nullable public static SdkHolder instance;

  @NonNull public final SdkManager sdkManager;

  public SdkHolder(
      @NonNull Application application, @NonNull SdkOptions options, @NonNull Config config) {
    this.sdkManager =
        config.getSessionFacade().recorder;
  }

  /**
   * Each call replaces the existing instance with one holding the config's session SdkManager.
   * instance stays null until the first call.
   */
  public static void init(
      @NonNull Application application, @NonNull SdkOptions options, @NonNull Config config) {
    instance = new SdkHolder(application, options, config);
  }
}
