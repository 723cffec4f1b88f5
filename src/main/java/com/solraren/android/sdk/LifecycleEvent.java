/*
 * Lists five lifecycle callbacks plus NONE as a sixth constant.
 */
package com.solraren.android.sdk;

public enum LifecycleEvent {
    ON_RESUME,
    ON_PAUSE,
    ON_START,
    ON_STOP,
    ON_CREATE,
    NONE
}
