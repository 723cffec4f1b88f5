/*
 * Declares a window listener that keeps a screen name and content view, follows activity resume
 * and pause, and can be cleared or released.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ScreenTracker extends WindowListener {

  void clear();

  void release();

  @Nullable
  ViewGroup getContentView();

  void setScreenName(@Nullable String screenName);

  @Nullable
  String getScreenName();

  void onActivityResumed(@NonNull Activity activity);

  void onActivityPaused(@NonNull Activity activity);

}
