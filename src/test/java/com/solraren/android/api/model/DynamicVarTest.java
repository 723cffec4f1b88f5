/*
 * Checks that DynamicVar clamps its inputs: keys are cut to 50 characters, long values to the
 * range 0 through 4294967295 (2^32 - 1) and string values to 255 characters, while an empty key or
 * string value becomes "cs-empty".
 */
package com.solraren.android.api.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DynamicVarTest {
    @Test
    public void inputsAreClampedToTheLimits() {
        // A run of 60 'k' characters, made by replacing the nul chars of a fresh array.
        String longKey = new String(new char[60]).replace('\0', 'k');
        assertEquals(50, new DynamicVar(longKey, 1L).getKey().length());
        assertEquals("cs-empty", new DynamicVar("", 1L).getKey());
        assertEquals(0L, new DynamicVar("k", -5L).getLongValue());
        assertEquals(4294967295L, new DynamicVar("k", 4294967296L).getLongValue());
        assertEquals(255, new DynamicVar("k", new String(new char[300]).replace('\0', 'v')).getStringValue().length());
        assertEquals("cs-empty", new DynamicVar("k", "").getStringValue());
    }
}
