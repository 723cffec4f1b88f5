/*
 * Checks AverageColorCalculator on tiny, screen-sized, empty and transparent frames: each colour
 * channel of the ARGB average is weighted by pixel alpha, and the counts map tallies opaque
 * colours.
 */
package com.solraren.android.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AverageColorCalculatorTest {

    @Test
    public void averagesColourWeightedByAlphaAndCountsOpaqueColours() {
        AverageColorCalculator calculator = new AverageColorCalculator();
        calculator.computeAverageColor(new int[]{0xFFFF0000, 0x00000000, 0xFFFF0000, 0xFF0000FF});

        // Alpha is the plain mean, (255 + 0 + 255 + 255) / 4 ≈ 191 = 0xBF. Red is (255 + 255 + 0)
        // / 3 = 170 = 0xAA and blue is 255 / 3 = 85 = 0x55, because the transparent pixel carries
        // no weight.
        assertEquals(0xBFAA0055, calculator.getAverageColor());
        assertEquals(2, calculator.getColorCounts().get(0xFFFF0000));
        assertEquals(1, calculator.getColorCounts().get(0xFF0000FF));
        assertEquals(0, calculator.getColorCounts().get(0x00000000));
    }

    @Test
    public void aScreenSizedWhiteFrameAveragesToWhite() {
        // 360 × 800 = 288,000 white pixels must still average to exactly white, so the sums may
        // neither overflow nor drift.
        int[] pixels = new int[360 * 800];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        AverageColorCalculator calculator = new AverageColorCalculator();
        calculator.computeAverageColor(pixels);
        assertEquals(0xFFFFFFFF, calculator.getAverageColor());
    }

    @Test
    public void emptyOrTransparentFrameAveragesToZero() {
        AverageColorCalculator calculator = new AverageColorCalculator();
        calculator.computeAverageColor(new int[0]);
        // An empty frame and a fully transparent one both give 0 instead of dividing by zero.
        assertEquals(0, calculator.getAverageColor());
        calculator.computeAverageColor(new int[]{0x00FFFFFF});
        assertEquals(0, calculator.getAverageColor());
    }
}
