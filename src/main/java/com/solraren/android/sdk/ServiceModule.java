/*
 * Dagger module that supplies one NetworkBridge per singleton component, built with its
 * no-argument constructor.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ServiceModule {

    @Provides
    @Singleton
    @NonNull
    public static NetworkBridge provideNetworkBridge() {
        return new NetworkBridge();
    }
}
