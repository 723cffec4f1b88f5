package com.solraren.android.sdk;

import androidx.annotation.NonNull;

/**
 * The serializer and writer are shared by every ConfigTask this creates. Only the config loader and
 * callback differ per task.
 */
public class ConfigTaskFactory {
  @NonNull public final LogSerializer logSerializer;
  @NonNull public final LogWriter logWriter;

  public ConfigTaskFactory(@NonNull LogSerializer logSerializer, @NonNull LogWriter logWriter) {
    this.logSerializer = logSerializer;
    this.logWriter = logWriter;
  }

  @NonNull
  public ConfigTask createTask(
      @NonNull ConfigLoader configLoader, @NonNull ConfigTask.TaskCallback callback) {

    // A new ConfigTask on every call. Tasks share nothing else between them.
    return new ConfigTask(configLoader, callback, logSerializer, logWriter);
  }
}
