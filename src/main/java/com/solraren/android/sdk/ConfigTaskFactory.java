package com.solraren.android.sdk;

import androidx.annotation.NonNull;

/**
 * The serializer and writer are shared by every ConfigTask this creates. Only the config loader and
 * callback differ per task.
 */
public class ConfigTaskFactory {
  @NonNull public final ConfigParser configParser;
  @NonNull public final ConfigWriter configWriter;

  public ConfigTaskFactory(@NonNull ConfigParser configParser, @NonNull ConfigWriter configWriter) {
    this.configParser = configParser;
    this.configWriter = configWriter;
  }

  @NonNull
  public ConfigTask createTask(
      @NonNull ConfigLoader configLoader, @NonNull ConfigTask.TaskCallback callback) {

    // A new ConfigTask on every call. Tasks share nothing else between them.
    return new ConfigTask(configLoader, callback, configParser, configWriter);
  }
}
