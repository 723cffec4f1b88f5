/*
 * Dagger module that supplies the application both as Application and as the @ApplicationContext
 * Context, the qualifier DataManager's constructor asks for.
 */
package com.pritalia.injection.module;

import android.app.Application;
import android.content.Context;

import com.URApplication;
import com.pritalia.injection.ApplicationContext;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplicationModule {

    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    /**
     * Used once the application has started, so the running instance is taken.
     */
    public ApplicationModule() {
        // Takes whatever URApplication's companion returns at the moment the module is built.
        this(URApplication.Companion.getInstance());
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        // The same object as provideApplication, so injected contexts live as long as the process
        // rather than as long as an activity.
        return mApplication;
    }
}
