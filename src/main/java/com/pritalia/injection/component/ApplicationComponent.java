/*
 * Dagger graph with singleton scope, built from ApplicationModule; inject fills the application's
 * @Inject members.
 */
package com.pritalia.injection.component;

import com.URApplication;
import com.pritalia.injection.module.ApplicationModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(URApplication application);
}
