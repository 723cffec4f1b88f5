/*
 * Recolors a drawable in SRC_IN mode. Calling mutate() first keeps drawables that share its
 * constant state from taking the tint.
 */
package com.solraren.android.sdk;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class DrawableTinter {
    public static void tint(@NonNull Drawable drawable, @ColorInt int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
