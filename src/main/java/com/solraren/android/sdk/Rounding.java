/*
 * Static helpers that turn float or long values into int and measure point distances.
 */
package com.solraren.android.sdk;

public class Rounding {
    public static int round(float value) {
        return Math.round(value);
    }

    public static int round(long value) {
        return (int) value;
    }

    public static double distance(int x1, int y1, int x2, int y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }
}
