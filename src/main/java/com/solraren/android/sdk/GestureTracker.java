/*
 * Turns one touch gesture into a Gesture event for a listener. onTouchStart records the views hit
 * under the pointer, the start position in dp and the start time, and resets the shared
 * VelocityTracker; addMovement feeds later events into that tracker. onPointerUp then computes
 * speed, end position, distance and duration, classifies the gesture, attaches the touched view's
 * info and clears the hit tree. All of this is instance state carried between calls, so the start
 * must be recorded before the pointer goes up.
 */
package com.solraren.android.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public class GestureTracker {
    public final Clock clock;
    public GestureListener listener;
    public final Context context;

    public VelocityTracker velocityTracker;
    public WeakLinkedList<View> hitTree;

    // Initialize the down time to the minimum value until a touch start is recorded.
    public long downTime = Long.MIN_VALUE;
    public int startX;
    public int endX;
    public int startY;
    public int endY;

    public double speed;
    public double distance;
    public long duration;

    public final HitTester viewFinder;

    /**
     * Picks the dominant axis. Horizontal wins when |deltaX| exceeds |deltaY|, giving 4 for
     * positive deltaX and 3 otherwise; else vertical, giving 2 for positive deltaY and 1
     * otherwise, and equal deltas count as vertical. Example: start (100,100), end (160,120) gives
     * deltaX 60 and deltaY 20, so 4.
     */
    public final int computeDirection(float startX,
                         float endX,
                         float startY,
                         float endY) {

        float deltaX = endX - startX;
        float deltaY = endY - startY;

        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            return deltaX > 0 ? 4 : 3;
        } else {
            return deltaY > 0 ? 2 : 1;
        }

    }

    /**
     * Leaves the search to WeakLinkedList.find, with a predicate matching views whose
     * isClickable() is true and 1 as its second argument.
     */
    @Nullable
    public final View findClickableView(@NonNull WeakLinkedList<View> hitTree) {
        return hitTree.find(new Predicate<View>() {
            @Override
            public boolean test(View view) {
                return view.isClickable();
            }
        }, 1);
    }

    @Nullable
    public final ViewInfo getViewInfo(@Nullable View clickableView) {
        if (clickableView != null) {
            return BaseViewInfo.create(clickableView);
        }
        return null;
    }

    /**
     * Empties the list but keeps the object; recordStart replaces it at the next touch start.
     */
    public void releaseTree() {
        if (this.hitTree != null) {
            this.hitTree.clear();
        }
    }

    public GestureTracker(@NonNull Context context,
                   @NonNull Clock clock,
                   @NonNull HitTester viewFinder) {
        this.clock = clock;
        this.context = context;
        this.viewFinder = viewFinder;
    }

    @VisibleForTesting
    public VelocityTracker createVelocityTracker() {
        return VelocityTracker.obtain();
    }

    public void addMovement(@NonNull MotionEvent event) {
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(event);
        }
    }

    /**
     * In order to measure the speed of a gesture it is necessary to compute the velocity when
     * the pointer goes up, so we need a {@link VelocityTracker} to do that.
     *
     * @param event         the {@link MotionEvent} that starts the gesture
     * @param contentHolder the {@link ViewGroup} to lookup a click target into
     */
    public void onTouchStart(@NonNull MotionEvent event, @NonNull ViewGroup contentHolder) {
        recordStart(event, contentHolder);
        updateVelocityTracker(event);
    }

    /**
     * Units of 1000 make the tracker report pixels per second. Each axis is rounded and converted
     * to dp, then both are combined as sqrt(x²+y²): 600 and 800 dp/s give a speed of 1000. With no
     * tracker, speed keeps its previous value.
     */
    @VisibleForTesting
    public final void computeVelocity(int pointerId) {
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);

            int x = Rounding.round(velocityTracker.getXVelocity(pointerId));
            int y = Rounding.round(velocityTracker.getYVelocity(pointerId));

            x = DensityConverter.toDp(x, context);
            y = DensityConverter.toDp(y, context);

            speed = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        }
    }

    public void onPointerUp(@NonNull MotionEvent event) {
        int pointerId = event.getPointerId(event.getActionIndex());
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        // Speed and end position must be set before dispatchGesture reads them, and releaseTree
        // must run after fillEventInfo has used the hit tree.
        computeVelocity(pointerId);
        updateEndPosition(rawX, rawY);

        // Dispatch gesture event
        dispatchGesture();
        // Clear references
        releaseTree();
    }

    public final void updateEndPosition(int rawX, int rawY) {
        endX = DensityConverter.toDp(rawX, context);
        endY = DensityConverter.toDp(rawY, context);

        distance = Rounding.distance(startX, startY, endX, endY);
        // Elapsed clock time since recordStart, which dispatchGesture compares with 500.
        duration = clock.now() - downTime;
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    public final void recordStart(@NonNull MotionEvent event, @NonNull ViewGroup contentHolder) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        hitTree = viewFinder.hitTest(contentHolder, x, y);
        startX = DensityConverter.toDp(x, context);
        startY = DensityConverter.toDp(y, context);
        downTime = clock.now();
    }

    /**
     * One tracker is reused across gestures: created on the first touch and cleared on later ones,
     * so old samples don't skew the new speed.
     */
    public final void updateVelocityTracker(@NonNull MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = createVelocityTracker();
        } else {
            velocityTracker.clear();
        }

        velocityTracker.addMovement(event);
    }

    public final void dispatchGesture() {
        Gesture gestureEvent = new Gesture();

        gestureEvent.distance = distance;
        gestureEvent.speed = speed;

        // Distances above 24 dp get type 10 when speed exceeds 1000, else 9, plus a direction.
        // Shorter ones get type 6 when duration is under 500, else 8, and no direction. Example:
        // distance 30 at speed exactly 1000 gives 9.
        if (distance > 24.0) {
            gestureEvent.type = speed > 1000.0
                    ? 10
                    : 9;
            gestureEvent.direction = computeDirection(startX, endX, startY, endY);
        } else {
            gestureEvent.type = duration < 500L
                    ? 6
                    : 8;

        }

        fillEventInfo(gestureEvent);
        if (listener != null) {
            listener.onGesture(gestureEvent);
        }
    }

    /**
     * Prefers the clickable view, marked unresponsive only when it has no click listeners. With no
     * clickable view it reports the tree's last view and always marks it unresponsive. With no hit
     * tree, viewInfo and unresponsive stay unset.
     */
    public final void fillEventInfo(@NonNull Gesture gestureEvent) {
        if (hitTree != null) {
            View clickableView = findClickableView(hitTree);
            if (clickableView != null) {
                gestureEvent.viewInfo = getViewInfo(clickableView);
                gestureEvent.unresponsive = !clickableView.hasOnClickListeners();
            } else {
                gestureEvent.viewInfo = getViewInfo(hitTree.getLast());
                gestureEvent.unresponsive = true;
            }
        }
    }

    public interface GestureListener {
        void onGesture(Gesture gestureEvent);
    }
}
