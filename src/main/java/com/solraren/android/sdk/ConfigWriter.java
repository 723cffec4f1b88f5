package com.solraren.android.sdk;

import androidx.annotation.NonNull;

/**
 * Makes a loaded configuration the current one, where the replay rules and settings read it.
 */
public class ConfigWriter {
    @NonNull
    public final LifecycleNotifier holder;

    public ConfigWriter(@NonNull LifecycleNotifier holder) {
        this.holder = holder;
    }

    public void write(@NonNull ConfigDocument document) {
        holder.setCurrentConfig(document);
    }
}
