/*
 * Dagger factory for a StateController: get() takes a ScreenRecorder, ScreenTracker and
 * ClientModeNavigator from its providers and hands them to ServiceBuilder.build. Each get() asks
 * the providers again, so whether parts are shared depends on those providers.
 */
package com.solraren.android.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StateControllerFactory implements Factory<StateController> {
   public final Provider<ScreenRecorder> screenRecorderProvider;
   public final Provider<ScreenTracker> screenTrackerProvider;
   public final Provider<ClientModeNavigator> navigatorProvider;

   public StateControllerFactory(Provider<ScreenRecorder> screenRecorderProvider, Provider<ScreenTracker> screenTrackerProvider, Provider<ClientModeNavigator> navigatorProvider) {
      this.screenRecorderProvider = screenRecorderProvider;
      this.screenTrackerProvider = screenTrackerProvider;
      this.navigatorProvider = navigatorProvider;
   }

   /**
    * Does the same as the constructor; the providers are stored as given and not resolved until
    * get().
    */
   public static StateControllerFactory create(Provider<ScreenRecorder> screenRecorderProvider, Provider<ScreenTracker> screenTrackerProvider, Provider<ClientModeNavigator> navigatorProvider) {
      return new StateControllerFactory(screenRecorderProvider, screenTrackerProvider, navigatorProvider);
   }

   /**
    * Can be called without a factory; checkNotNullFromProvides throws a NullPointerException when
    * ServiceBuilder.build returns null, so get() never yields null.
    */
   public static StateController provideStateController(ScreenRecorder screenRecorder, ScreenTracker screenTracker, ClientModeNavigator navigator) {
      return Preconditions.checkNotNullFromProvides(ServiceBuilder.build(screenRecorder, screenTracker, navigator));
   }

   @Override
   public StateController get() {
      // Provider order must match provideStateController's parameter order: recorder, tracker, navigator.
      return provideStateController(this.screenRecorderProvider.get(), this.screenTrackerProvider.get(), this.navigatorProvider.get());
   }
}
