/*
 * Hooks the window of each attached activity and keeps a list of window listeners for a dispatcher
 * that is built around the same hook installer. Attaching gives the dispatcher the tracker's
 * listener list and then installs the default callback on the window. Detaching gives the
 * dispatcher an empty list and then removes the hook. Listeners are held through weak references,
 * so registering a listener does not keep it alive.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.view.Window;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hooks the windows of attached activities and keeps weak references to the window listeners.
 */
public class ActivityWindowTracker {

    /**
     * Cleared references are not removed from this list. removeListener compares against get(),
     * which returns null for them.
     */
    public @NonNull
    List<WeakReference<WindowListener>> listeners = new ArrayList<>();
    public final @NonNull
    WindowHooks.Installer windowHook = new WindowHooks.Installer();
    public final @NonNull
    WindowListenerDispatcher dispatcher = new WindowListenerDispatcher(windowHook);

    public void onActivityAttached(final @NonNull Activity activity) {
        // The list is handed over before attach, so the dispatcher has listeners in place when the
        // activity is hooked.
        dispatcher.setListeners(this.listeners);
        dispatcher.attach(activity);

        final Window window = activity.getWindow();
        if (window != null) {
            windowHook.install(window, WindowHooks.DEFAULT_CALLBACK);
        }
    }

    public void addListener(final @NonNull WindowListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public void onActivityDetached(final @NonNull Activity activity) {
        // Clears the dispatcher's listeners before detaching. The next onActivityAttached gives it
        // this tracker's list again.
        dispatcher.setListeners(new ArrayList<>());
        dispatcher.detach(activity);

        final Window window = activity.getWindow();
        if (window != null) {
            windowHook.uninstall(window);
        }
    }

    public void removeListener(final @NonNull WindowListener listener) {
        final Iterator<WeakReference<WindowListener>> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            // Every matching entry is removed, so a listener that was registered twice is dropped
            // both times.
            if (listener.equals(iterator.next().get())) {
                iterator.remove();
            }
        }
    }
}
