package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one at a time on one thread, keeping only the newest waiting task: a task still
 * waiting when a newer one comes is dropped (its discard() is called).
 */
public final class DiscardTaskRunner {
    @NonNull
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(1), new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
            Runnable dropped = executor.getQueue().poll();
            if (dropped != null) {
                ((DiscardTask) dropped).discard();
            }
            submit((DiscardTask) task);
        }
    });

    private DiscardTaskRunner() {
    }

    public static void submit(@NonNull DiscardTask task) {
        executor.execute(task);
    }
}
