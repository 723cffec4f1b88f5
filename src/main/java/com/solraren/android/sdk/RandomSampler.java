package com.solraren.android.sdk;

import java.util.Random;

/**
 * Draws a sample from 1 to 100 for the recording rate.
 */
public class RandomSampler {
    public final Random random = new Random();

    public int nextInt() {
        return random.nextInt(100) + 1;
    }
}
