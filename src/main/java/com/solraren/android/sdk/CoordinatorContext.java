/*
 * Carries one mutable flag, whether session replay may restart. SessionReplayHandler.dispatch
 * hands the same instance to each next handler in the chain.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

public class CoordinatorContext {

    public boolean canRestartSessionReplay;

    public void setCanRestart(boolean canRestart) {
        canRestartSessionReplay = canRestart;
    }

    public boolean canRestart() {
        return canRestartSessionReplay;
    }

    @NonNull
    @Override
    public String toString() {
        return "CoordinatorContext{"
                + "mCanRestartSessionReplay="
                + canRestartSessionReplay
                + '}';
    }
}
