package com.solraren.android.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Leaves views that are not shown out of view paths.
 */
public class HiddenViewFilter implements ViewFilter {
    @Override
    public boolean isFiltered(@NonNull View child, @NonNull ViewGroup parent) {
        return child.getVisibility() != View.VISIBLE;
    }
}
