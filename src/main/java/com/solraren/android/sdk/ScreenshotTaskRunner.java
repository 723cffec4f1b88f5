/*
 * Wraps a Task so that, on the queue's thread, the thread priority is set to the task's own before
 * the task runs.
 */
package com.solraren.android.sdk;

import android.os.Process;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Runs a task on the given queue at the task's thread priority.
 */
public class ScreenshotTaskRunner {

    public void execute(@NonNull Executor queue, @NonNull final Task task) {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                // The priority is set on the worker thread itself, before run(), so the whole task
                // runs at that priority.
                Process.setThreadPriority(task.priority);
                task.run();
            }
        });
    }

    public abstract static class Task implements Runnable {
        public final int priority;

        public Task(int priority) {
            this.priority = priority;
        }
    }
}
