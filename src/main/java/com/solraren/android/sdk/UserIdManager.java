/*
 * Supplies a user id, read from a store or generated as a random UUID and saved, and caches it in
 * memory. The constructor subscribes to the "uid_config" repository. An update whose first entry
 * wraps code 1 drops the cached id and queues a cache-directory clear on the executor, so the next
 * getUserId reads the store again.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.agera.Repository;
import com.google.android.agera.Updatable;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class UserIdManager {

  @NonNull public final UserIdStore userIdStore;

  @NonNull public final CacheDirectory cacheDirectory;

  /**
   * Null until the first getUserId call, and null again after each reset update.
   */
  @Nullable public String userId;

  @NonNull public final ExecutorService executor;

  @NonNull public final Repository<List<NamedValue>> repository;

  public UserIdManager(
      @NonNull UserIdStore userIdStore,
      @NonNull ExecutorService executor,
      @NonNull CacheDirectory cacheDirectory,
      @NonNull SessionValueProvider sessionValueProvider) {
    this.userIdStore = userIdStore;
    this.executor = executor;
    this.cacheDirectory = cacheDirectory;
    this.repository = sessionValueProvider.observe(new String[] {"uid_config"});
    observeRepository(repository);
  }

  @NonNull
  public final String generateUserId() {
    String userId = userIdStore.getStoredId();

    // An empty stored id counts as missing, so it is replaced and the store is overwritten.
    if (StringUtils.isNullOrEmpty(userId)) {

      userId = UUID.randomUUID().toString();

      userIdStore.storeId(userId);
    }

    return userId;
  }

  public final void observeRepository(@NonNull final Repository<List<NamedValue>> observed) {
    observed.addUpdatable(
        new Updatable() {
          @Override
          public void update() {
            if (UserIdManager.this.hasUpdatedId(observed)) {
              UserIdManager.this.userId = null;
              // The id is dropped at once on the updating thread; only the directory clear runs on
              // the executor.
              UserIdManager.this.executor.submit(
                  new Runnable() {
                    @Override
                    public void run() {
                      UserIdManager.this.cacheDirectory.clearCache();
                    }
                  });
            }
          }
        });
  }

  @NonNull
  public String getUserId() {
    if (userId == null) {
      // lazy loading allows the UID to be reset when the configuration changes
      this.userId = generateUserId();
    }
    return userId;
  }

  public final boolean hasUpdatedId(@NonNull final Repository<List<NamedValue>> observed) {
    List<NamedValue> configs = observed.get();
    // An empty list or a null first entry means no reset; only the first entry is ever read.
    if (configs.isEmpty()) {
      return false;
    }
    NamedValue config = configs.get(0);
    if (config == null) {
      return false;
    }
    NamedValue.Wrapper configRef = config.getValue();
    // A null wrapper, or any code other than 1, also means no reset.
    return configRef != null && configRef.code == 1;
  }
}
