package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Receives screen events.
 */
public interface ScreenEventListener {
    /**
     * @param activity the visited activity
     * @param timeInMillis the time of the event
     */
    void onScreenVisited(@NonNull final Activity activity, long timeInMillis);

    /**
     * @param activity the parent Activity
     * @param fragment the visited fragment
     * @param timeInMillis the time of the event
     */
    void onFragmentVisited(@NonNull final Activity activity, @NonNull final Fragment fragment, long timeInMillis);

    /**
     * @param activity the parent Activity
     * @param name the screen name
     * @param timeInMillis the time of the event
     */
    void onScreenNamed(@NonNull final Activity activity, @NonNull final String name, long timeInMillis);

    /**
     * @param activity the parent Activity
     * @param screenPath the screen path
     * @param timeInMillis the time of the event
     */
    public void onScreenTimed(@NonNull final Activity activity, @NonNull final String screenPath, long timeInMillis);
}
