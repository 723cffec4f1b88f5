/*
 * Dagger factory that supplies the reservoir of event builders from ReservoirProvider; create
 * always returns the one instance held by SingletonHolder, and each get call asks the provider
 * again.
 */
package com.solraren.android.sdk;

import com.google.android.agera.Reservoir;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventReservoirFactory implements Factory<Reservoir<BaseEvent.Builder>> {
   public static EventReservoirFactory create() {
      return EventReservoirFactory.SingletonHolder.getInstance();
   }

   public static Reservoir<BaseEvent.Builder> provideReservoir() {
      // Dagger's check throws a NullPointerException if the provider returns null.
      return Preconditions.checkNotNullFromProvides(ReservoirProvider.provideReservoir());
   }

   @Override
   public Reservoir<BaseEvent.Builder> get() {
      return provideReservoir();
   }

   public static final class SingletonHolder {
      public static final EventReservoirFactory INSTANCE = new EventReservoirFactory();

      public static EventReservoirFactory getInstance() {
         return INSTANCE;
      }
   }
}
