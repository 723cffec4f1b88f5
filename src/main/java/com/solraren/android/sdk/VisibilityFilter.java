package com.solraren.android.sdk;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Decides which views are recorded as they look and which only as placeholders.
 */
public interface VisibilityFilter {
    boolean isVisibleByDefault();

    boolean isVisible(@NonNull View view, boolean parentVisible);
}
