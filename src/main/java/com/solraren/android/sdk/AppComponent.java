/*
 * Declares the singleton-scoped Dagger component that builds the SDK object graph from SdkModule,
 * ServiceModule and ReservoirProvider. Its getters expose selected bindings, including the motion
 * event repository and the event reservoir.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.view.MotionEvent;

import com.google.android.agera.MutableRepository;
import com.google.android.agera.Reservoir;
import com.google.android.agera.Result;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {SdkModule.class, ServiceModule.class, ReservoirProvider.class})
@Singleton
public interface AppComponent {
  Application getApplication();

  SdkContext getSdkContext();

  MutableRepository<Result<MotionEvent>> getRepository();

  Clock getClock();

  Settings getSettingsManager();

  Config.Builder getEventSubcomponent();

  Reservoir<BaseEvent.Builder> getEventReservoir();

  @Component.Builder
  interface AppComponentBuilder {
    /**
     * Both instances must be bound before build; Dagger's generated builder otherwise rejects the
     * call.
     */
    @BindsInstance
    AppComponentBuilder setConfig(SdkOptions config);

    @BindsInstance
    AppComponentBuilder setApplication(Application application);

    AppComponent build();
  }
}
