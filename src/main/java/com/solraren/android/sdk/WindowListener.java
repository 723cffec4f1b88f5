package com.solraren.android.sdk;

import android.app.Activity;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * Receives the touch events of the attached activities' windows, before the views do.
 */
public interface WindowListener {
    void onTouchEvent(@NonNull Activity activity, @NonNull MotionEvent event);
}
