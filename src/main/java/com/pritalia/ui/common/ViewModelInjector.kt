/*
 * Each subclass instance builds its own ViewModelComponent during construction, before any
 * subclass initializer runs.
 */
package com.pritalia.ui.common

import androidx.lifecycle.ViewModel
import com.pritalia.injection.component.DaggerViewModelComponent
import com.pritalia.injection.component.ViewModelComponent
import com.pritalia.injection.module.ApplicationModule

/**
 * Base ViewModel that builds the Dagger view model component.
 */

abstract class ViewModelInjector : ViewModel(){

    private val injector: ViewModelComponent
                = DaggerViewModelComponent.builder()
                                          .applicationModule(ApplicationModule())
                                          .build()

    /**
     * Kotlin runs initializers in declaration order, so injector is already built when this block
     * runs.
     */
    init { inject() }

    private fun inject() {
    }
}
