/*
 * Reads named values from a persistent store and wraps each lookup in a NamedValue, hashing keys
 * when they are turned into storage keys.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Provides named values read from the application persistent store.
 */
public class SessionValueProvider extends StoreValueProvider<NamedValue> {
  public SessionValueProvider(@NonNull Context context, @NonNull String fileName) {
    super(context, fileName);
  }

  @NonNull
  @Override
  public String toStorageKey(@NonNull String key) {
    return PreferencesStore.hashKey(key);
  }

  @NonNull
  @Override
  public NamedValue createDefaultValue() {
    return new DefaultSessionValue();
  }

  @Override
  public NamedValue getValue(@NonNull String key) {

    final Object value = getStore().get(key);

    NamedValue.Wrapper wrapper;
    // A stored value is wrapped with 0, and a missing key gives false wrapped with 1, so a stored
    // false and an absent key still differ.
    if (null != value) {
      wrapper = new NamedValue.Wrapper<>(value, 0);
    } else {
      wrapper = new NamedValue.Wrapper<>(false, 1);
    }

    return new NamedValue<>(key, wrapper);
  }
}
