package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps another ViewInfo to describe a Flutter element inside it. The path gets "|flutter|" and
 * the label appended, so a wrapped path P and label L give "P|flutter|L"; the parent tag is the
 * wrapped one, unchanged.
 */
public class FlutterViewInfo implements ViewInfo {
  @NonNull public final ViewInfo wrapped;
  @NonNull public final String flutterLabel;

  public FlutterViewInfo(@NonNull ViewInfo viewInfo, @NonNull String flutterLabel) {
    this.wrapped = viewInfo;
    this.flutterLabel = flutterLabel;
  }

  @Override
  @NonNull
  @NotNull
  public String getPath() {
    return wrapped.getPath() + "|" + "flutter" + "|" + flutterLabel;
  }

  @Override
  public String getParentTag() {
    return wrapped.getParentTag();
  }
}
