/*
 * Collects touch samples per pointer id into GestureEvents and hands them over as a TreePatch when
 * the gesture ends. flushGestures takes each MotionEvent on the UI thread; the map persists
 * between calls and is replaced after ACTION_UP or ACTION_CANCEL.
 */
package com.solraren.android.sdk;

import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

public class TouchEventTracker {

  @NonNull public SparseArray<GestureEvent> gestureEvents = new SparseArray<>();

  /**
   * Add all the motion events to a GestureEvent grouped by pointerId.
   *
   * @return Patch containing all the GestureEvent if an ACTION_UP or ACTION_CANCEL was performed
   *     otherwise null
   */
  @Nullable
  @UiThread
  public TreePatch flushGestures(@NonNull MotionEvent touchEvent, long needleToRootDuration) {

    final int pointerCount = touchEvent.getPointerCount();
    // With several pointers, the event is shifted by the raw-minus-local offset so that per-index
    // getX and getY give screen coordinates; this changes the caller's event.
    if (pointerCount > 1) {
      // Transform event.getX and event.getY in raw coordinates
      float deltaX = touchEvent.getRawX() - touchEvent.getX();
      float deltaY = touchEvent.getRawY() - touchEvent.getY();
      touchEvent.offsetLocation(deltaX, deltaY);

      for (int index = 0; index < pointerCount; index++) {
        recordPointer(
            touchEvent.getPointerId(index),
            needleToRootDuration,
            (int) touchEvent.getX(index),
            (int) touchEvent.getY(index));
      }
    } else {
      recordPointer(
          touchEvent.getPointerId(0),
          needleToRootDuration,
          (int) touchEvent.getRawX(),
          (int) touchEvent.getRawY());
    }

    // The ending event is recorded above first, so its point is in the patch. Gestures go in
    // ascending pointer-id order, and ACTION_POINTER_UP does not flush.
    if (touchEvent.getActionMasked() == MotionEvent.ACTION_UP
        || touchEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
      final TreePatch treePatch = new TreePatch();
      for (int i = 0; i < gestureEvents.size(); ++i) {
        treePatch.addGesture(gestureEvents.get(gestureEvents.keyAt(i)));
      }
      gestureEvents = new SparseArray<>();
      return treePatch;
    }
    return null;
  }

  public final void recordPointer(int pointerId, long timestamp, int xCoordinate, int yCoordinate) {
    GestureEvent gestureEvent = gestureEvents.get(pointerId);
    // The first sample for a pointer id creates its GestureEvent; for a known id, put just stores
    // the same object again.
    if (gestureEvent == null) {
      gestureEvent = new GestureEvent();
    }

    gestureEvent.getTimestamps().put(timestamp);
    gestureEvent.getXCoords().put(xCoordinate);
    gestureEvent.getYCoords().put(yCoordinate);
    gestureEvents.put(pointerId, gestureEvent);
  }
}
