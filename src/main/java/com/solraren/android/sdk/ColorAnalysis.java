package com.solraren.android.sdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * The colour of a node's downscaled picture. KIND_PLAIN: every pixel has one opaque colour, so
 * the node is sent as that colour, without a picture; KIND_PICTURE: the colour is the average.
 */
public class ColorAnalysis {
    public static final int KIND_PICTURE = 0;
    public static final int KIND_PLAIN = 1;

    public final int kind;
    public final int color;

    public ColorAnalysis(int kind, int color) {
        this.kind = kind;
        this.color = color;
    }

    public int getKind() {
        return kind;
    }

    public int getColor() {
        return color;
    }

    public static class Factory {
        @NonNull
        public ColorAnalysis create(@NonNull Bitmap scaled, @NonNull AverageColorCalculator calculator) {
            int[] pixels = new int[scaled.getWidth() * scaled.getHeight()];
            scaled.getPixels(pixels, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());
            calculator.computeAverageColor(pixels);
            if (calculator.getColorCounts().size() == 1 && calculator.getColorCounts().valueAt(0) == pixels.length) {
                return new ColorAnalysis(KIND_PLAIN, calculator.getColorCounts().keyAt(0));
            }
            return new ColorAnalysis(KIND_PICTURE, calculator.getAverageColor());
        }
    }
}
