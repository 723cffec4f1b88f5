/*
 * Keeps the god-mode setting tied to client-mode activation. It subscribes to FeatureFlags in its
 * constructor, and when a change to the activation-state key leaves that state false, it writes
 * god mode back to false. isGodModeEnabled reads the flag with false as the default.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class GodModeManager implements FeatureFlags.SettingChangeListener {

  @NonNull @VisibleForTesting public static Logger logger = new Logger("GodMode");

  @NonNull public final FeatureFlags settings;

  public GodModeManager(@NonNull FeatureFlags settings) {
    this.settings = settings;

    settings.addListener(this);
  }

  @Override
  public void onSettingChanged(@NonNull String key) {
    if (shouldResetGodMode(key)) {
      settings.putBoolean(ClientSettingKey.CLIENT_MODE_GOD_MODE, false);
    }
  }

  public boolean isGodModeEnabled() {
    return settings.getBoolean(ClientSettingKey.CLIENT_MODE_GOD_MODE, false);
  }

  // god mode is reset when the client mode gets deactivated
  public final boolean shouldResetGodMode(@NonNull String key) {
    return ClientSettingKey.CLIENT_MODE_ACTIVATION_STATE.matches(key)
        && !settings.getBoolean(ClientSettingKey.CLIENT_MODE_ACTIVATION_STATE, false);
  }
}
