/*
 * Dagger members injector for SettingsActivity. The work is done by the two static methods, each
 * writing one field straight into the activity: the settings data store and the client mode
 * navigator. injectMembers itself leaves the instance untouched, so calling only that leaves both
 * fields as they were.
 */
package com.solraren.android.sdk;

import com.solraren.android.internal.features.clientmode.ui.settings.SettingsActivity;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class SettingsActivityInjector implements MembersInjector<SettingsActivity> {
  @Override
  public void injectMembers(SettingsActivity instance) {
    // Fields are assigned through the static inject methods below.
  }

  @InjectedFieldSignature("com.solraren.android.internal.features.clientmode.ui.settings.SettingsActivity.mInAppPreferenceDataStore")
  public static void injectMInAppPreferenceDataStore(SettingsActivity instance,
      SettingsDataStore mInAppPreferenceDataStore) {
    instance.mInAppPreferenceDataStore = mInAppPreferenceDataStore;
  }

  @InjectedFieldSignature("com.solraren.android.internal.features.clientmode.ui.settings.SettingsActivity.mNavigator")
  public static void injectMNavigator(SettingsActivity instance,
      ClientModeNavigator mNavigator) {
    instance.mNavigator = mNavigator;
  }
}
