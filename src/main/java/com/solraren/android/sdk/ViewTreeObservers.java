/*
 * Removes a global layout listener from a view tree observer, using the platform method of the
 * same name.
 */
package com.solraren.android.sdk;

import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public class ViewTreeObservers {
    public static void removeOnGlobalLayoutListener(@NonNull ViewTreeObserver observer,
                                                    @NonNull ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
