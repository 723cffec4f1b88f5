package com.solraren.android.sdk;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Names a screen through its delegate, and gives null (no screen change) when the name is the
 * previous screen's, unless a change is pending.
 */
public class ContentMapper implements Mapper<String, ViewGroup> {
    public final boolean pending;
    @Nullable
    public final String previousName;
    @NonNull
    public final Mapper<String, ViewGroup> delegate;

    public ContentMapper(boolean pending, @Nullable String previousName, @NonNull Mapper<String, ViewGroup> delegate) {
        this.pending = pending;
        this.previousName = previousName;
        this.delegate = delegate;
    }

    @Nullable
    @Override
    public String resolveName(ViewGroup input) {
        String name = delegate.resolveName(input);
        return pending || name == null || !name.equals(previousName) ? name : null;
    }
}
