/*
 * Hands tasks to one shared static BoundedExecutor. Any task it refuses is dropped with a warning
 * instead of being queued or blocking the caller.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public class CpuTaskRunner {

    @NonNull
    @VisibleForTesting
    public static BoundedExecutor threadPool = new BoundedExecutor(1);

    public static Logger log = new Logger("CPUThreadPool");

    public static void submit(@NonNull Task task) {
        if (!threadPool.tryExecute(task)) {
            log.warn("the CPUThreadPool is full, a task was skipped");
        }
    }
}
