/*
 * Stateless Dagger factory for the JSON result repository: get() and the static
 * provideJsonRepository both fetch it from ReservoirProvider.jsonRepository and reject null
 * through Dagger's check, and create() returns the one shared instance held by InstanceHolder.
 */
package com.solraren.android.sdk;

import com.google.android.agera.Result;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.json.JSONObject;

public final class JsonRepositoryFactory implements Factory<MutableValueRepository<Result<JSONObject>>> {
  @Override
  public MutableValueRepository<Result<JSONObject>> get() {
    return provideJsonRepository();
  }

  public static JsonRepositoryFactory create() {
    return InstanceHolder.getInstance();
  }

  public static MutableValueRepository<Result<JSONObject>> provideJsonRepository() {
    return Preconditions.checkNotNullFromProvides(ReservoirProvider.jsonRepository());
  }

  public static final class InstanceHolder {
    public static final JsonRepositoryFactory INSTANCE = new JsonRepositoryFactory();

    public static JsonRepositoryFactory getInstance() {
      return INSTANCE;
    }
  }
}
