package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The client mode's access to the SDK's shared parts, which the {@link ServiceLocator} holds.
 */
public class ClientModeModule {
    @NonNull
    public final ServiceLocator serviceLocator;

    public ClientModeModule(@NonNull ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @NonNull
    public static ClientModeModule getInstance(@NonNull Context context) {
        return new ClientModeModule(ServiceLocator.getInstance(context));
    }

    @NonNull
    public FeatureFlags getFeatureFlags() {
        return serviceLocator.getFeatureFlags();
    }
}
