package com.solraren.android.sdk;

import androidx.annotation.NonNull;

/**
 * The serializer and writer are shared by every Task2 this creates. Only the config loader and
 * callback differ per tracker.
 */
public class TrackerFactory {
  @NonNull public final LogSerializer logSerializer;
  @NonNull public final LogWriter logWriter;

  public TrackerFactory(@NonNull LogSerializer logSerializer, @NonNull LogWriter logWriter) {
    this.logSerializer = logSerializer;
    this.logWriter = logWriter;
  }

  @NonNull
  public Task2 createTracker(
      @NonNull ConfigLoader configStore, @NonNull Task2.TaskCallback callback) {

    // A new Task2 on every call. Trackers share nothing else between them.
    return new Task2(configStore, callback, logSerializer, logWriter);
  }
}
