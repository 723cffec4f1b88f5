package com.solraren.android.sdk;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Fixed-size ring of elapsed-time samples; an average is reported only once every slot holds a
 * sample taken since the last reset.
 */
public class FrameTimeSampler {

    @NonNull
    public final long[] samples;
    @NonNull
    public final MonotonicClock clock;
    public int index;
    public boolean filled;

    public long startTimeNanos;

    public FrameTimeSampler(
        @NonNull final MonotonicClock clock,
        @IntRange(from = 1, to = 10) final int sampleSize
    ) {
        this.clock = clock;
        this.samples = new long[sampleSize];
        this.index = 0;
    }

    /**
     * Reset an average time to be calculated.
     */
    public void reset() {
        // Old samples stay in the array; clearing filled hides them until every slot is rewritten.
        index = 0;
        filled = false;
    }

    /**
     * @return the average time per sample or -1 if no new value could be produced.
     */
    public long averageNanos() {
        if (filled) {
            long sum = 0L;
            for (long sample : samples) {
                sum += sample;
            }
            // Integer division truncates, e.g. samples 10, 20 and 31 average to 20.
            return sum / samples.length;
        } else {
            return -1;
        }
    }

    /**
     * Mark the start time of a recording.
     */
    public void start() {
        startTimeNanos = clock.elapsedRealtime();
    }

    /**
     * Record the time elapsed since the last start as a sample.
     */
    public void recordSample() {
        // Measures from the last start() call, so start() must come first for the sample to mean
        // anything.
        samples[index] = clock.elapsedRealtime() - startTimeNanos;
        index++;
        if (index >= samples.length) {
            index = 0;
            filled = true;
        }
    }
}
