/*
 * Wraps android.util.Log with a fixed tag per instance. The debug switch is a static volatile flag
 * shared by every Logger, so setting it on any thread affects all of them at once. Messages passed
 * with no arguments skip String.format, so a literal percent sign in them is printed as written.
 */
package com.solraren.android.sdk;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * The SDK's log, tagged per class. Debug lines are written only while the client mode is on.
 */
public class Logger {
    public static volatile boolean clientModeEnabled;

    @NonNull
    public final String tag;

    public Logger(@NonNull String tag) {
        this.tag = tag;
    }

    public static void setClientModeEnabled(boolean enabled) {
        clientModeEnabled = enabled;
    }

    public void info(@NonNull String message) {
        Log.i(tag, message);
    }

    public void warn(@NonNull String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public void debug(@NonNull String format, Object... args) {
        if (clientModeEnabled) {
            Log.d(tag, format(format, args));
        }
    }

    public void error(@NonNull Throwable throwable, @NonNull String message) {
        Log.e(tag, message, throwable);
    }

    @NonNull
    public static String format(@NonNull String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
