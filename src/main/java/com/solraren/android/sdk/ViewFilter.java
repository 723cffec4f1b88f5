/*
 * A rule that decides, for a child view within its parent, whether it is filtered.
 */
package com.solraren.android.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface ViewFilter {
    boolean isFiltered(@NonNull View child, @NonNull ViewGroup parent);
}
