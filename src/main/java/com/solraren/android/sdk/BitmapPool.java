package com.solraren.android.sdk;

import android.graphics.Bitmap;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives bitmaps: new ones of a size, blank squares kept per side, and a scaled copy of the last
 * bitmap passed to scale.
 */
public class BitmapPool {
    @NonNull
    public final SparseArray<Bitmap> squares = new SparseArray<>();
    @Nullable
    public Bitmap scaled;

    @NonNull
    public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /** A blank square bitmap; callers only read it. */
    @NonNull
    public Bitmap obtain(int side) {
        Bitmap bitmap = squares.get(side);
        if (bitmap == null) {
            bitmap = obtain(side, side, Bitmap.Config.ARGB_8888);
            squares.put(side, bitmap);
        }
        return bitmap;
    }

    public void scale(@NonNull Bitmap bitmap, int width, int height) {
        scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    @NonNull
    public Bitmap getScaled() {
        return scaled;
    }
}
