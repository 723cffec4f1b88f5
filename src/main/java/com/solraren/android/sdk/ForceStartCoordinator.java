package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/** Decides whether to start the Session Replay right away or to delegate to the next rule. */
public class ForceStartCoordinator extends SessionReplayHandler {

  @NonNull public final FeatureFlags settings;

  /**
   * Creates a {@link ForceStartCoordinator}.
   *
   * @param settings the object to query to decide if coordinator must dispatch or not.
   */
  public ForceStartCoordinator(
      @NonNull Application application,
      @NonNull SessionReplayController.SessionReplayHooks coordinator,
      @NonNull FeatureFlags settings) {

    super(application, coordinator);
    this.settings = settings;
  }

  // decide to dispatch (to start session replay)
  // or delegate
  // the choice depends on the force start setting and on the local replay mode
  @Override
  public void handle(@NonNull final CoordinatorContext coordinatorContext) {
    logger.debug("Apply ForceStartCoordinator.");

    // check if the replay mode is set to local
    boolean isLocalMode =
        settings.getBoolean(ClientSettingKey.LOCAL_SESSION_REPLAY_MODE, false);

    // check if the force start flag is activated
    if (settings.getBoolean(ClientSettingKey.SESSION_REPLAY_FORCE_START, false) || isLocalMode) {
      logger.debug("ForceStartCoordinator start the Session Replay.");
      // dispatch the request (aka request to Start Session Replay) to the coordinator
      coordinator.startReplay(application);
    } else {
      logger.debug("ForceStartCoordinator call next rule.");
      // delegate the decision to the next rule
      dispatch(coordinatorContext);
    }
  }
}
