package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public class DensityConverter {
    /**
     * Pixels to density-independent pixels.
     */
    public static int toDp(int px, @NonNull Context context) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
