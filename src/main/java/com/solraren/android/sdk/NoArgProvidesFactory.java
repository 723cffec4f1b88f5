/*
 * Dagger factory for ServiceHelper that takes no inputs. The factory itself is a single instance,
 * created lazily through a holder class.
 */
package com.solraren.android.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoArgProvidesFactory implements Factory<ServiceHelper> {
  @Override
  public ServiceHelper get() {
    return provideServiceHelper();
  }

  public static NoArgProvidesFactory getInstance() {
    return InstanceHolder.getInstance();
  } 

  public static ServiceHelper provideServiceHelper() {
	  // Each call asks ServiceModule again. Only the factory is shared, not the helper it returns.
	  return Preconditions.checkNotNullFromProvides(ServiceModule.provideNetworkBridge());    
  }

/** Inner class that will elide initialization until call to getInstance() */
public static final class InstanceHolder
  {
      /**
       * The JVM initializes InstanceHolder once, on first use, so every caller shares this one
       * factory.
       */
      public static final NoArgProvidesFactory INSTANCE =
          new NoArgProvidesFactory();           

      public static NoArgProvidesFactory getInstance()
      {
          return INSTANCE;
      }
  }
}
