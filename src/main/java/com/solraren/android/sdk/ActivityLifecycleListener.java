package com.solraren.android.sdk;

import android.app.Application;

/**
 * Follows the app's activities; registered with the application.
 */
public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
}
