/*
 * Tests whether a view rectangle given as position and size overlaps a parent rectangle given as
 * edges, and clips one to the other while reporting whether clipping happened.
 */
package com.solraren.android.sdk;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * Clips a view's rectangle (position and size) to its parent's rectangle (edges).
 */
public class BoundsHelper {

    public static class Result {
        @NonNull
        public final Rect rect;
        public final boolean clipped;

        public Result(@NonNull Rect rect, boolean clipped) {
            this.rect = rect;
            this.clipped = clipped;
        }
    }

    public boolean intersects(int x, int y, int width, int height, int left, int top, int right, int bottom) {
        // The comparisons are strict, so rectangles that only touch do not overlap: x 0 with width
        // 10 against left 10 gives 10 < 10, false.
        return x < right && left < x + width && y < bottom && top < y + height;
    }

    @NonNull
    public Result computeBounds(int x, int y, int width, int height, int left, int top, int right, int bottom) {
        Rect rect = new Rect(x, y, x + width, y + height);
        boolean clipped = !new Rect(left, top, right, bottom).contains(rect);
        // With no overlap, intersect leaves rect unchanged and returns false, so it collapses to
        // an empty rect at the view's origin, and clipped is true.
        if (!rect.intersect(left, top, right, bottom)) {
            rect.set(x, y, x, y);
        }
        return new Result(rect, clipped);
    }
}
