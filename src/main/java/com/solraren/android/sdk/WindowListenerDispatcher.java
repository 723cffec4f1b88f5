/*
 * Maps each attached activity's window to that activity. For every touch reported on one of those
 * windows, it calls each listener that is still alive, passing the activity. Windows are weak keys
 * and listeners are weak references, so this class keeps neither of them alive.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands the touch events of the attached activities' windows to the window listeners.
 */
public class WindowListenerDispatcher {
    @NonNull
    public List<WeakReference<WindowListener>> listeners = new ArrayList<>();
    public final Map<Window, Activity> activities = new WeakHashMap<>();

    public WindowListenerDispatcher(@NonNull WindowHooks.Installer installer) {
        // Registers with the installer so that the default touch handler reaches this dispatcher.
        installer.dispatcher = this;
    }

    public void setListeners(@NonNull List<WeakReference<WindowListener>> listeners) {
        this.listeners = listeners;
    }

    public void attach(@NonNull Activity activity) {
        activities.put(activity.getWindow(), activity);
    }

    public void detach(@NonNull Activity activity) {
        activities.remove(activity.getWindow());
    }

    public void dispatch(@NonNull Window window, @NonNull MotionEvent event) {
        Activity activity = activities.get(window);
        if (activity != null) {
            // Iterates over a copy, so changing the list during dispatch cannot disturb the loop;
            // cleared references are skipped but stay in the list.
            for (WeakReference<WindowListener> reference : new ArrayList<>(listeners)) {
                WindowListener listener = reference.get();
                if (listener != null) {
                    listener.onTouchEvent(activity, event);
                }
            }
        }
    }
}
