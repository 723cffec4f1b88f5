/*
 * Returns the process's main looper through a static call, caching nothing.
 */
package com.solraren.android.sdk;

import android.os.Looper;

import androidx.annotation.NonNull;

public class LooperProvider {
    @NonNull
    public static Looper mainLooper() {
        return Looper.getMainLooper();
    }
}
