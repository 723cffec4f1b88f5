package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of the given number of threads with a bounded queue of waiting tasks; a task that
 * finds the queue full is refused.
 */
public class BoundedExecutor {
    public static final int MAX_WAITING = 64;

    @NonNull
    public final ThreadPoolExecutor executor;

    public BoundedExecutor(int threads) {
        executor = new ThreadPoolExecutor(threads, threads, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(MAX_WAITING));
    }

    public boolean tryExecute(@NonNull Task task) {
        try {
            executor.execute(task);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }
}
