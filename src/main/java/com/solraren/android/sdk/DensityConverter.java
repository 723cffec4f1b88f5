/*
 * Static view helpers: converting pixels to dp by the display density, switching a view between
 * VISIBLE and GONE, and setting an image resource.
 */
package com.solraren.android.sdk;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class DensityConverter {
    /**
     * Pixels to density-independent pixels.
     */
    public static int toDp(int px, @NonNull Context context) {
        // Float division, then rounding to the nearest dp: 300 px at density 2.0 gives 150, and 3
        // px gives 1.5, which rounds to 2.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static void show(@NonNull View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(@NonNull View view) {
        view.setVisibility(View.GONE);
    }

    public static void swapImage(@NonNull ImageView view, @DrawableRes int drawableId) {
        view.setImageResource(drawableId);
    }
}
