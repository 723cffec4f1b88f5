package com.solraren.android.sdk;

import androidx.annotation.NonNull;

public enum ClientSettingKey {
  /**
   * key values for general settings used in the SDK engine
   */
  CLIENT_MODE_ACTIVATION_STATE("CLIENT_MODE_ACTIVATION_STATE", false),
  CLIENT_MODE_STATIC_SNAPSHOT_MODE("CLIENT_MODE_STATIC_SNAPSHOT_MODE", false),
  LOCAL_SESSION_REPLAY_MODE("LOCAL_SESSION_REPLAY_MODE", false),
  CLIENT_MODE_GOD_MODE("CLIENT_MODE_GOD_MODE", false),
  CLIENT_MODE_TUTORIAL("CLIENT_MODE_TUTORIAL", false),

  /** key values for user and session tracking settings used in the SDK engine */
  USER_ID("USER_ID", true),
  SESSION_ID("SESSION_ID", true),
  SCREEN_NUMBER("SCREEN_NUMBER", true),

  /**
   * key values for Session Replay settings used in the SDK engine
   */
  DEVELOPER_MODE_ACTIVATION_STATE("DEVELOPER_MODE_ACTIVATION_STATE", false),
  SESSION_REPLAY_FORCE_START("SESSION_REPLAY_FORCE_START", false),
  SESSION_REPLAY_DEFAULT_MASKING("SESSION_REPLAY_DEFAULT_MASKING", false),
  /**
   * key values for developer mode used in the SDK engine
   */
  DEVELOPER_SESSION_REPLAY_URL("DEVELOPER_SESSION_REPLAY_URL", false),
  DEVELOPER_SESSION_REPLAY_PRESET_URL("DEVELOPER_SESSION_REPLAY_PRESET_URL", false),
  TRACKING_ENABLE("TRACKING_ENABLE", false),
  FORGET_ME("FORGET_ME", false);

  public final boolean persistent;
  @NonNull public final String key;

  /**
   * Each key string equals its constant name. Changing one breaks lookups through matches() and
   * toString().
   */
  ClientSettingKey(@NonNull String key, boolean persistent) {
    this.key = key;
    this.persistent = persistent;
  }

  public boolean isPersistent() {
    return persistent;
  }

  /**
   * Exact, case-sensitive comparison with the key string. A null argument yields false.
   */
  public boolean matches(@NonNull String key) {
    return this.key.equals(key);
  }

  @NonNull
  @Override
  public String toString() {
    // Returns the key string, so logging or concatenating a constant yields its stored key text.
    return this.key;
  }
}
