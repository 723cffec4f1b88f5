/*
 * Tests three parts of tracking, each built directly: gesture typing by GestureTracker under a
 * hand-set clock, delayed screen reports from DelayedTaskScheduler timed by the Robolectric main
 * looper, and screen naming by the name resolvers over plain views. The gesture helper feeds a
 * down, a middle move and an up, then returns the single gesture reported. Screen reports are read
 * from Recorder's list, while idle advances the looper that times them.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackingRulesTest {
    long time;
    /**
     * Returns the time field, so the tracker sees time move only when gesture advances it.
     */
    final Clock clock = new Clock() {
        @Override
        public long now() {
            return time;
        }
    };

    /** Runs a gesture from (x1, y1) to (x2, y2) over the given time, through a middle point. */
    Gesture gesture(int x1, int y1, int x2, int y2, long millis) {
        final List<Gesture> gestures = new ArrayList<>();
        GestureTracker tracker = new GestureTracker(RuntimeEnvironment.getApplication(), clock, new HitTester());
        tracker.setListener(new GestureTracker.GestureListener() {
            @Override
            public void onGesture(Gesture gestureEvent) {
                gestures.add(gestureEvent);
            }
        });
        time = 1000;
        tracker.onTouchStart(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0),
                new FrameLayout(RuntimeEnvironment.getApplication()));
        // Halfway in time and on both axes: for the first tap below, (105, 100) at 1050; its down
        // time stays 1000.
        tracker.addMovement(MotionEvent.obtain(1000, time + millis / 2, MotionEvent.ACTION_MOVE, (x1 + x2) / 2f, (y1 + y2) / 2f, 0));
        // Advanced before the up, so the clock read at onPointerUp is exactly millis after the
        // down.
        time += millis;
        MotionEvent up = MotionEvent.obtain(1000, time, MotionEvent.ACTION_UP, x2, y2, 0);
        tracker.addMovement(up);
        // The up is added as a movement first, then ends the gesture; any count other than one
        // fails the helper.
        tracker.onPointerUp(up);
        assertEquals(1, gestures.size());
        return gestures.get(0);
    }

    @Test
    public void gesturesAreTypedByDistanceThenSpeedOrDuration() {
        // Up to 24 dp a gesture is a tap under 500 ms and a long press from then on.
        assertEquals(6, gesture(100, 100, 110, 100, 100).type);
        // Both edges hold: exactly 24 dp is still close, and 499 ms is still a tap.
        assertEquals(6, gesture(100, 100, 124, 100, 499).type);
        // At 500 ms with no movement it turns into a long press, type 8, with direction 0.
        assertEquals(8, gesture(100, 100, 100, 100, 500).type);
        assertEquals(0, gesture(100, 100, 100, 100, 500).direction);
        // Further it is a swipe up to 1000 dp/s and a fling beyond, with a direction.
        Gesture swipe = gesture(100, 100, 100, 150, 1000);
        assertEquals(9, swipe.type);
        assertEquals(2, swipe.direction);
        // 200 dp in 50 ms is 4000 dp/s, a fling; moving toward smaller x gives 3, and distance is
        // the straight 200.
        Gesture fling = gesture(300, 100, 100, 100, 50);
        assertEquals(10, fling.type);
        assertEquals(3, fling.direction);
        assertEquals(200, fling.distance, 0);
        // The larger axis gives the direction; a tie goes to the vertical one.
        assertEquals(4, gesture(100, 100, 200, 50, 1000).direction);
        assertEquals(1, gesture(100, 100, 150, 50, 1000).direction);
    }

    /**
     * Logs each callback as one string so a single toString checks order; timed screens get a
     * "timed " prefix.
     */
    static class Recorder implements ScreenEventListener {
        final List<String> screens = new ArrayList<>();

        @Override
        public void onScreenVisited(@NonNull Activity activity, long timeInMillis) {
            screens.add(activity.getClass().getSimpleName());
        }

        @Override
        public void onFragmentVisited(@NonNull Activity activity, @NonNull Fragment fragment, long timeInMillis) {
            screens.add(fragment.getClass().getSimpleName());
        }

        @Override
        public void onScreenNamed(@NonNull Activity activity, @NonNull String name, long timeInMillis) {
            screens.add(name);
        }

        @Override
        public void onScreenTimed(@NonNull Activity activity, @NonNull String screenPath, long timeInMillis) {
            screens.add("timed " + screenPath);
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void screensSettleBeforeTheNewestIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        // All event times passed below are 0, so the 500 ms delay is measured by the looper that
        // idle advances.
        DelayedTaskScheduler scheduler = new DelayedTaskScheduler(recorder, new Clock(), 500);

        // Each event restarts the delay; only the newest is reported, once.
        scheduler.onScreenVisited(activity, 0);
        idle(300);
        // This restarts the wait: 799 ms after the visit, 499 after this, nothing has fired, and
        // the visit is dropped.
        scheduler.onScreenTimed(activity, "offers", 0);
        idle(499);
        assertEquals(0, recorder.screens.size());
        idle(1);
        // No "timed " prefix, so the timed screen reaches the recorder through a callback other
        // than onScreenTimed.
        assertEquals("[offers]", recorder.screens.toString());

        // A screen left before it settles is not reported.
        scheduler.onScreenNamed(activity, "news", 0);
        scheduler.cancelAll();
        idle(1000);
        assertEquals("[offers]", recorder.screens.toString());
    }

    @Test
    public void screenNamesComeFromTheGivenNameTheActivityAndItsPager() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewNameResolver resolver = new ViewNameResolver(app, new DensityConverter());
        FrameLayout content = new FrameLayout(app);

        assertEquals("Activity", new ActivityNameResolver(activity, resolver).resolveName(content));
        assertEquals("offers", new NamedScreenResolver(activity, "offers", resolver).resolveName(content));
        // A null name falls back to the activity's simple class name.
        assertEquals("Activity", new NamedScreenResolver(activity, null, resolver).resolveName(content));
        FrameLayout page = new FrameLayout(app);
        ViewPager pager = new ViewPager(app);
        page.addView(pager);
        content.addView(page);
        // A ViewPager two levels below the content, with no adapter, adds "#0" to the given name.
        assertEquals("offers#0", new NamedScreenResolver(activity, "offers", resolver).resolveName(content));
    }

    @Test
    public void theSameNameAgainIsNoScreenChangeUnlessOneIsPending() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewNameResolver resolver = new ViewNameResolver(app, new DensityConverter());
        FrameLayout content = new FrameLayout(app);
        NamedScreenResolver offers = new NamedScreenResolver(activity, "offers", resolver);

        // With false, a name equal to the previous one gives null; true reports it anyway, and a
        // different previous name reports the new one.
        assertNull(new ContentMapper(false, "offers", offers).resolveName(content));
        assertEquals("offers", new ContentMapper(true, "offers", offers).resolveName(content));
        assertEquals("offers", new ContentMapper(false, "news", offers).resolveName(content));
        // A pending mark keeps the previous name instead.
        assertEquals("news", new OverridingNameResolver(true, "news", offers).resolveName(content));
        // With false, or with no previous name, the resolved "offers" is returned.
        assertEquals("offers", new OverridingNameResolver(false, "news", offers).resolveName(content));
        assertEquals("offers", new OverridingNameResolver(true, null, offers).resolveName(content));
    }
}
