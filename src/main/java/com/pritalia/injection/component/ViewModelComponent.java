/*
 * Dagger component over ApplicationModule that declares no provision or injection methods.
 */
package com.pritalia.injection.component;

import com.pritalia.injection.module.ApplicationModule;

import dagger.Component;

@Component(modules = ApplicationModule.class)
public interface ViewModelComponent {
}
