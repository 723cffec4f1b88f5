/*
 * Holds the context and encoder that identifier storage needs, keeping only the two references it
 * is given.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public class IdentifierStore {
    @NonNull
    public final Context context;
    @NonNull
    public final Encoder encoder;

    public IdentifierStore(@NonNull Context context, @NonNull Encoder encoder) {
        this.context = context;
        this.encoder = encoder;
    }
}
