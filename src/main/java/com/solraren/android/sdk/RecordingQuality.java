/*
 * Adapts replay quality to measured frame cost. Callers bracket each frame with startFrame and
 * recordFrame, and the FrameTimeSampler averages the last three frame times. Once a full window
 * averages 20 or more, the level index moves one step down the quality list. getScaleFactor and
 * getFrameIntervalMs read the density and frame rate of the current level. The sampler is reset on
 * each step, so the next decision uses only frames recorded at the new level.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * Adaptive replay quality implementation. Monitors the average frame time and
 * lowers the scale and frame rate when it gets too high.
 */
public class RecordingQuality {

    /**
     * Scale grows as density falls: 1 for MDPI, 2 for half, 3 for third.
     */
    public enum DensityScale {
        MDPI(1.0f),
        HALF_MDPI(2.0f),
        THIRD_MDPI(3.0f);

        public final float scale;

        DensityScale(final float scale) {
            this.scale = scale;
        }
    }

    /**
     * Each level pairs a density with a frame rate; fps must stay above zero because
     * getFrameIntervalMs divides by it.
     */
    public enum QualityLevel {
        MDPI_60FPS(DensityScale.MDPI, 60),
        MDPI_10FPS(DensityScale.MDPI, 10),
        MDPI_5FPS(DensityScale.MDPI, 5),
        HALF_MDPI_10FPS(DensityScale.HALF_MDPI, 10),
        HALF_MDPI_5FPS(DensityScale.HALF_MDPI, 5),
        THIRD_MDPI_10FPS(DensityScale.THIRD_MDPI, 10),
        THIRD_MDPI_5FPS(DensityScale.THIRD_MDPI, 5),
        THIRD_MDPI_1FPS(DensityScale.THIRD_MDPI, 1);

        @NonNull
        public final DensityScale density;
        public final long fps;

        QualityLevel(@NonNull final DensityScale density, final long fps) {
            this.density = density;
            this.fps = fps;
        }

        public static DensityScale getDensity(@NonNull final QualityLevel level) {
            return level.density;
        }

        public static long getFps(@NonNull final QualityLevel level) {
            return level.fps;
        }
    }

    /**
     * Ordered from best to worst; adjustQuality only moves forward through this array, so the
     * order defines the degrade path.
     */
    @NonNull
    public final QualityLevel[] qualityLevels = new QualityLevel[]{
        QualityLevel.MDPI_60FPS,
        QualityLevel.MDPI_10FPS,
        QualityLevel.MDPI_5FPS,
        QualityLevel.HALF_MDPI_10FPS,
        QualityLevel.HALF_MDPI_5FPS,
        QualityLevel.THIRD_MDPI_10FPS,
        QualityLevel.THIRD_MDPI_5FPS,
        QualityLevel.THIRD_MDPI_1FPS
    };

    @NonNull
    public final Logger logger = new Logger("QualitySettings");

    @NonNull
    public final FrameTimeSampler frameTimer;
    public int levelIndex;

    public RecordingQuality() {
        this(new FrameTimeSampler(new MonotonicClock(),
            /* average frame size=*/
                3));
    }

    @VisibleForTesting
    public RecordingQuality(@NonNull final FrameTimeSampler frameTimer) {
        this.frameTimer = frameTimer;
        // Starts at index 4. Within this class the index only grows, so only the three lower
        // levels can follow. For example, three slow windows take it to 7, THIRD_MDPI_1FPS, after
        // which nothing changes.
        this.levelIndex = /*=HALF_MDPI_5FPS*/ 4;
    }

    public float getScaleFactor() {
        return QualityLevel.getDensity(qualityLevels[levelIndex]).scale;
    }

    public final void adjustQuality(final long time) {
        // Values of 20 and above step down; lower averages leave the level unchanged.
        if (time >= 20) {
            // lower the quality one level while a lower one is left
            if (levelIndex < qualityLevels.length - 1) {
                logger.info("Session Replay quality performance was " + time + "ms.");
                levelIndex++;
                frameTimer.reset();
                logger.info("Session Replay quality reduced to " + levelIndex);
            }
        }
    }

    public long getFrameIntervalMs() {
        // Integer division: 5 fps gives 200, 1 fps gives 1000, and 60 fps gives 16.
        return (1000L /* ms */ / QualityLevel.getFps(qualityLevels[levelIndex]));
    }

    public void startFrame() {
        frameTimer.start();
    }

    public void recordFrame() {
        frameTimer.recordSample();
        long averageTime = frameTimer.averageNanos();
        // The sampler returns -1 until its window is full after construction or a reset, so no
        // change happens before three frames are recorded.
        if (averageTime != -1 /*no time yet*/) {
            adjustQuality(averageTime);
        }
    }
}
