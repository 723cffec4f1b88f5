/*
 * Debounces screen events before forwarding them to a delegate ScreenEventListener. Each listener
 * call wraps the activity, and a fragment or a name, in weak references with a clock timestamp. It
 * then adds the task to a priority queue and reposts one drain runnable on the main looper,
 * delayMillis later. Once no event has arrived for that long, the drainer forwards only the newest
 * task whose references are still alive and discards the rest. cancelAll empties the queue and
 * removes the pending post.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.PriorityQueue;
import java.util.Queue;

public class DelayedTaskScheduler implements ScreenEventListener {
    /**
     * Quiet period in milliseconds after the last enqueue before the queue drains. It is separate
     * from each task's delayMillis, which passes through to the delegate unchanged.
     */
    public final long delayMillis;

    public final Runnable drainRunnable = new QueueDrainer();

    @NonNull public final Queue<ActivityTask> pendingTasks = new PriorityQueue<>();

    @VisibleForTesting public final Handler handler;

    @NonNull public final ScreenEventListener delegate;

    @NonNull public final Clock clock;

    public DelayedTaskScheduler(@NonNull ScreenEventListener delegate, @NonNull Clock clock, long delayMillis) {
        this.delegate = delegate;
        this.clock = clock;
        this.handler = new Handler(Looper.getMainLooper());
        this.delayMillis = delayMillis;
    }

    public class QueueDrainer implements Runnable {

        public final boolean dispatchTask(@NonNull ActivityTask task) {
            // Returns false when the activity, or for a FragmentTask the fragment, has been
            // cleared from its weak reference, so run moves on to the next older task.
            Activity activity = task.activityRef.get();
            if (activity == null) {
                return false;
            }
            if (task instanceof FragmentTask) {
                Fragment fragment = ((FragmentTask) task).fragmentRef.get();
                if (fragment == null) {
                    return false;
                }
                delegate.onFragmentVisited(activity, fragment, task.delayMillis);
            } else if (task instanceof NamedActivityTask) {
                delegate.onScreenNamed(activity, ((NamedActivityTask) task).name, task.delayMillis);
            } else {
                delegate.onScreenVisited(activity, task.delayMillis);
            }
            return true;
        }

        @Override
        public void run() {
            // dispatch the most recent task whose references are still alive, drop the rest
            ActivityTask task;
            // Example: tasks stamped 100, 200 and 300 are polled as 300 first. If its activity is
            // gone, 200 is tried, and once one dispatches the loop ends and clear drops 100.
            do {
                task = pendingTasks.poll();
            } while (task != null && !dispatchTask(task));
            pendingTasks.clear();
        }
    }

    public void cancelAll() {
        pendingTasks.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onScreenVisited(@NonNull Activity activity, long delayMillis) {
        enqueue(new ActivityTask(activity, clock.now(), delayMillis));
    }

    @Override
    public void onFragmentVisited(@NonNull Activity activity, @NonNull Fragment fragment, long delayMillis) {
        enqueue(new FragmentTask(activity, fragment, clock.now(), delayMillis));
    }

    @Override
    public void onScreenNamed(@NonNull Activity activity, @NonNull String name, long delayMillis) {
        enqueue(new NamedActivityTask(activity, name, clock.now(), delayMillis));
    }

    public final void enqueue(ActivityTask task) {
        pendingTasks.add(task);
        postDrain();
    }

    public final void postDrain() {
        // Removing the earlier post first keeps a single drain scheduled, so each new event pushes
        // the drain back by the full delay.
        handler.removeCallbacks(drainRunnable);
        handler.postDelayed(drainRunnable, delayMillis);
    }

    @Override
    public void onScreenTimed(@NonNull Activity activity, @NonNull String name, long delayMillis) {
        // Timed events are queued as NamedActivityTask, so the drainer forwards them through
        // onScreenNamed.
        enqueue(new NamedActivityTask(activity, name, clock.now(), delayMillis));
    }

    public static class FragmentTask extends ActivityTask {
        public final WeakReference<Fragment> fragmentRef;

        public FragmentTask(
                @NonNull Activity activity, @Nullable Fragment fragment, long timestamp, long delay) {
            super(activity, timestamp, delay);
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    public static class NamedActivityTask extends ActivityTask {
        @NonNull public final String name;

        public NamedActivityTask(@NonNull Activity activity, @NonNull String name, long timestamp, long delayMillis) {
            super(activity, timestamp, delayMillis);
            this.name = name;
        }
    }

    public static class ActivityTask implements Comparable<ActivityTask> {
        @NonNull public final WeakReference<Activity> activityRef;
        public final long delayMillis;
        public final long timestamp;

        public ActivityTask(@NonNull Activity activity, long timestamp, long delayMillis) {
            activityRef = new WeakReference<>(activity);
            this.delayMillis = delayMillis;
            this.timestamp = timestamp;
        }

        // newest first
        @Override
        public int compareTo(@NonNull ActivityTask o) {
            // A larger timestamp compares as smaller, so PriorityQueue.poll returns the newest
            // task: 300 against 200 gives -1.
            return timestamp > o.timestamp ? -1 : timestamp < o.timestamp ? 1 : -1;
        }
    }
}
