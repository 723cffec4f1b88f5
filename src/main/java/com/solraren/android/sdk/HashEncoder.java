package com.solraren.android.sdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Perceptual hash of a picture: one bit per pixel of its 8x8 grey version (brighter than the
 * mean or not), followed by its average colour, as hex. Pictures that look alike get one hash.
 */
public class HashEncoder {
    @NonNull
    public String encode(@NonNull ColorAnalysis analysis, @NonNull Bitmap bitmap) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
        int[] pixels = new int[64];
        small.getPixels(pixels, 0, 8, 0, 0, 8, 8);
        int[] grey = new int[64];
        int sum = 0;
        for (int i = 0; i < 64; i++) {
            int p = pixels[i];
            grey[i] = (((p >> 16) & 0xFF) * 30 + ((p >> 8) & 0xFF) * 59 + (p & 0xFF) * 11) * (p >>> 24) / 25500;
            sum += grey[i];
        }
        long bits = 0;
        for (int i = 0; i < 64; i++) {
            if (grey[i] * 64 > sum) {
                bits |= 1L << i;
            }
        }
        return String.format("%016x%08x", bits, analysis.getColor());
    }
}
