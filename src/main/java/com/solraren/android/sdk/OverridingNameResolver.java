/*
 * Names a ViewGroup by asking a delegate mapper, then replaces that name with a fixed override
 * when the override flag is set and the override is not null.
 */
package com.solraren.android.sdk;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OverridingNameResolver implements Mapper<String, ViewGroup> {
    public final boolean hasOverride;

    public final @Nullable
    String overrideName;

    public final @NonNull
    Mapper<String, ViewGroup> delegate;

    public OverridingNameResolver(final boolean hasOverride, final @Nullable String overrideName, @NonNull final Mapper<String, ViewGroup> delegate) {
        this.hasOverride = hasOverride;
        this.overrideName = overrideName;
        this.delegate = delegate;
    }

    @Override
    public String resolveName(final ViewGroup input) {
        // The delegate runs even when its result will be discarded.
        String name = delegate.resolveName(input);

        // If the flag is set but the override is null, the delegate's name is kept. A non-null
        // override is ignored when the flag is not set.
        if (hasOverride && overrideName != null) {
            name = overrideName;
        }

        return name;
    }
}
