/*
 * Writes the client-mode and developer-mode activation states into the feature flags taken from
 * the service locator once at construction.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public class SettingsToggler {
   @NonNull public FeatureFlags settings;

   public SettingsToggler(@NonNull Context context) {
      this.settings = ServiceLocator.getInstance(context).getFeatureFlags();
   }

   public void setClientModeActive(Boolean isClientModeActive) {
      // The boxed argument is unboxed here, so passing null throws a NullPointerException.
      this.settings.putBoolean(ClientSettingKey.CLIENT_MODE_ACTIVATION_STATE, isClientModeActive.booleanValue());
   }

   public void setDeveloperModeActive(boolean isDeveloperModeActive) {
      this.settings.putBoolean(ClientSettingKey.DEVELOPER_MODE_ACTIVATION_STATE, isDeveloperModeActive);
   }
}
