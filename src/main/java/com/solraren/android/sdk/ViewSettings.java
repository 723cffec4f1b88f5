package com.solraren.android.sdk;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The replay's masking: with SESSION_REPLAY_DEFAULT_MASKING on, every view is recorded as a
 * placeholder; a view is shown as its parent is.
 */
public class ViewSettings implements VisibilityFilter {
    @NonNull
    public final FeatureFlags flags;

    public ViewSettings(@NonNull FeatureFlags flags) {
        this.flags = flags;
    }

    @Override
    public boolean isVisibleByDefault() {
        return !flags.getBoolean(ClientSettingKey.SESSION_REPLAY_DEFAULT_MASKING, false);
    }

    @Override
    public boolean isVisible(@NonNull View view, boolean parentVisible) {
        return parentVisible;
    }
}
