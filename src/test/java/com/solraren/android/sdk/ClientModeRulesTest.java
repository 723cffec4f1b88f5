/*
 * Exercises the client-mode tools: FloatingWidget drag, snap and tap handling, which recorder
 * RecorderFactory picks under the static snapshot flag and the SDK version, and the link between
 * the settings screen's keys and ClientSettingKey. setUp clears the ServiceLocator and
 * ClientModeModule singletons, so the flags start empty in each test.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.solraren.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClientModeRulesTest {
    Application app;
    FeatureFlags flags;

    @Before
    public void setUp() {
        ServiceLocator.instance = null;
        ClientModeModule.instance = null;
        app = RuntimeEnvironment.getApplication();
        flags = ServiceLocator.getInstance(app).getFeatureFlags();
    }

    /**
     * Fixes the button width at 120 and the screen at 1080 × 1920. The horizontal range is
     * therefore 0 to 960, and the positions below can be worked out by hand.
     */
    FloatingWidget widget() {
        FloatingWidget widget = new FloatingWidget(app, (WindowManager) app.getSystemService(Context.WINDOW_SERVICE)) {
            @Override
            public int getViewWidth(View view) {
                return 120;
            }
        };
        widget.inflateViews();
        widget.width = 1080;
        widget.height = 1920;
        return widget;
    }

    static void touch(FloatingWidget widget, int action, float x, float y) {
        widget.modeIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** x counts leftward from the right edge: 0 is the right edge, 960 (1080 less the button) the left one. */
    @Test
    public void aDraggedButtonSnapsToTheNearestEdge() {
        FloatingWidget widget = widget();
        // Dragging from x 1000 to 600 moves the button 400 to the left, and from y 900 to 950
        // moves it 50 down, as read straight from the layout params.
        touch(widget, MotionEvent.ACTION_DOWN, 1000, 900);
        touch(widget, MotionEvent.ACTION_MOVE, 600, 950);
        assertEquals(400, widget.widgetParams.x);
        assertEquals(50, widget.widgetParams.y);
        // On release, 400 is nearer the right edge (0) than the left edge (960), so once the
        // animation is forced to its end the button sits at 0.
        touch(widget, MotionEvent.ACTION_UP, 600, 950);
        widget.moveAnimator.end();
        assertEquals(0, widget.widgetParams.x);

        // Starting again from 0, a 500 leftward drag leaves the button nearer 960 than 0, so it
        // snaps to the left edge.
        touch(widget, MotionEvent.ACTION_DOWN, 500, 900);
        touch(widget, MotionEvent.ACTION_MOVE, 0, 900);
        touch(widget, MotionEvent.ACTION_UP, 0, 900);
        widget.moveAnimator.end();
        assertEquals(960, widget.widgetParams.x);
    }

    @Test
    public void aDragIsNoTapButASmallMoveIs() {
        FloatingWidget widget = widget();
        final int[] taps = new int[1];
        widget.setListener(new FloatingWidget.WidgetListener() {
            @Override
            public void onLongClick() {
            }

            @Override
            public void onClick() {
                taps[0]++;
            }
        });
        touch(widget, MotionEvent.ACTION_DOWN, 500, 900);
        // A move of 31 across and 69 down still counts as a tap, so performClick reaches onClick.
        touch(widget, MotionEvent.ACTION_MOVE, 531, 969);
        widget.modeIcon.performClick();
        assertEquals(1, taps[0]);

        touch(widget, MotionEvent.ACTION_DOWN, 500, 900);
        // A move of 70 straight down is a drag and the click is swallowed, although its
        // straight-line length (70) is shorter than the earlier move's (about 75.6); the outcome
        // follows the vertical move, not the distance.
        touch(widget, MotionEvent.ACTION_MOVE, 500, 970);
        widget.modeIcon.performClick();
        assertEquals(1, taps[0]);
    }

    @Test
    public void staticSnapshotModeCopiesPixelsFromApi26Only() {
        // Without the flag the factory builds a ViewTextProvider. The flag switches it to
        // SnapshotRecorder, and lowering sdkVersion to 25 brings the ViewTextProvider back.
        RecorderFactory factory = new RecorderFactory(app);
        assertTrue(factory.createRecorder() instanceof ViewTextProvider);

        flags.putBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, true);
        assertTrue(factory.createRecorder() instanceof SnapshotRecorder);

        factory.sdkVersion = 25;
        assertTrue(factory.createRecorder() instanceof ViewTextProvider);
    }

    @Test
    public void everySettingOnTheScreenIsStoredUnderAClientSettingKey() {
        List<String> keys = new ArrayList<>();
        // Inflates the preference XML without showing a screen; exactly eight leaf keys are
        // expected.
        collectKeys(new PreferenceManager(app).inflateFromResource(app, R.xml.solraren_preferences, null), keys);
        assertEquals(8, keys.size());
        for (String key : keys) {
            // Enum valueOf throws for a name with no constant, so any key that is not a
            // ClientSettingKey fails the test.
            ClientSettingKey.valueOf(key);
        }
    }

    /**
     * Walks groups depth first and records only leaf keys, so category entries add nothing to the
     * list.
     */
    static void collectKeys(PreferenceGroup group, List<String> keys) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                collectKeys((PreferenceGroup) preference, keys);
            } else {
                keys.add(preference.getKey());
            }
        }
    }

    @Test
    public void aSnapshotWithNoScreenShownFails() {
        flags.putBoolean(ClientSettingKey.CLIENT_MODE_STATIC_SNAPSHOT_MODE, true);
        final boolean[] failed = new boolean[1];
        // No activity has been built, so the snapshot recorder has no screen to capture; the
        // failure callback must run before collect returns for the assertion to see it.
        new RecorderFactory(app).createRecorder().collect(new Recorder.Collector() {
            @Override
            public void onFailed() {
                failed[0] = true;
            }

            @Override
            public void onCollected(Recorder.TextReader reader) {
            }
        });
        assertTrue(failed[0]);
    }
}
