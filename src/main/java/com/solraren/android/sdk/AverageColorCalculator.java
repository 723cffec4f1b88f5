/*
 * Computes an alpha-weighted average color over an ARGB pixel array and, in the same pass, counts
 * each fully opaque color. Both results stay in the fields until the next computeAverageColor call
 * overwrites them.
 */
package com.solraren.android.sdk;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;

public class AverageColorCalculator {
    @NonNull public final SparseIntArray colorCounts = new SparseIntArray();
    public int averageColor;

    public static void incrementCount(@NonNull SparseIntArray sparseArray, int key) {
        // SparseIntArray.get returns 0 for a missing key, so a color seen for the first time is
        // stored with count 1.
        sparseArray.put(key, sparseArray.get(key) + 1);
    }

    public int getAverageColor() {
        return averageColor;
    }

    public void computeAverageColor(int[] pixels) {
        // Counts from an earlier call are dropped, so the map reflects only the latest pixel
        // array.
        colorCounts.clear();

        long a = 0;
        long r = 0;
        long g = 0;
        long b = 0;
        long alphaSum = 0;
        for (int pixel : pixels) {
            int alpha = pixel >>> 24;
            r += ((pixel >> 16) & 0xFF) * alpha;
            g += ((pixel >> 8) & 0xFF) * alpha;
            b += (pixel & 0xFF) * alpha;
            a += alpha;
            alphaSum += alpha;

            // only fully opaque colors are counted
            if (alpha == 0xFF) {
                incrementCount(colorCounts, pixel);
            }
        }

        // Each channel is weighted by its pixel's alpha and divided by the alpha total, while
        // alpha is averaged over the pixel count. Example: opaque red 0xFFFF0000 plus 0x00000000
        // gives R = 255*255/255 = 255 and A = 255/2 = 127, so 0x7FFF0000. An empty or fully
        // transparent array divides by 1 and yields zero channels.
        long denominatorAlpha = Math.max(alphaSum, 1);
        long denominatorPixels = Math.max(pixels.length, 1);
        int averageColorR = (int) (r / denominatorAlpha);
        int averageColorG = (int) (g / denominatorAlpha);
        int averageColorB = (int) (b / denominatorAlpha);
        int averageColorA = (int) (a / denominatorPixels);

        averageColor = averageColorA << 24 | averageColorR << 16 | averageColorG << 8 | averageColorB;
    }

    @NonNull
    public final SparseIntArray getColorCounts() {
        return colorCounts;
    }
}
