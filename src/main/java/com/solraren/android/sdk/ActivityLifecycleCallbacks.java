/*
 * Created per activity by ActivityRegistry. When the activity starts, it registers itself for
 * fragment lifecycle events. It sends each fragment start to the shared session tracker, and on
 * each resume asks the tracker for a duration to hand to the listener. When the activity is
 * destroyed, it unregisters and removes itself from the registry.
 */
package com.solraren.android.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Follows one activity's fragments and reports their visits to the activity's screen listener.
 */
public class ActivityLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    @NonNull
    public final ActivityRegistry registry;
    @Nullable
    public ScreenEventListener listener;
    /**
     * Prevents registering again on every later start of the activity.
     */
    public boolean followingFragments;

    public ActivityLifecycleCallbacks(@NonNull ActivityRegistry registry) {
        this.registry = registry;
    }

    /**
     * The activity's screen listener; a later one replaces it.
     */
    public void addListener(@NonNull Activity activity, @Nullable ScreenEventListener listener) {
        // The activity argument is ignored, because one object serves one activity.
        this.listener = listener;
    }

    public void onActivityStarted(@NonNull Activity activity) {
        // Only a FragmentActivity registers, and the true flag makes nested child fragments
        // followed too.
        if (!followingFragments && new FragmentActivityChecker().isFragmentActivity(activity)) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
            followingFragments = true;
        }
    }

    public void onActivityDestroyed(@NonNull Activity activity) {
        if (followingFragments) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
        }
        registry.callbacks.remove(activity);
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
        registry.sessionTracker.onStarted(fragment);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
        long duration = registry.sessionTracker.onVisited(fragment);
        ScreenEventListener listener = this.listener;
        // A negative duration is not reported, and neither is a fragment that is no longer
        // attached to an activity.
        if (listener != null && duration >= 0 && fragment.getActivity() != null) {
            listener.onFragmentVisited(fragment.getActivity(), fragment, duration);
        }
    }
}
