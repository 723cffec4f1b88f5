/*
 * Bundles the context, screen tracker, encoder, user id manager and settings so other parts take
 * one dependency; EventSender, for example, reads the screen name through screenTracker. It keeps
 * only the references given to its constructor.
 */
package com.solraren.android.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * What the recording parts share: the current screen, the user id and the app's settings.
 */
public class RecordingService {
    @NonNull
    public final Context context;
    @NonNull
    public final ScreenTracker screenTracker;
    @NonNull
    public final Encoder encoder;
    @NonNull
    public final UserIdManager userIdManager;
    @NonNull
    public final Settings settings;

    public RecordingService(@NonNull Context context, @NonNull ScreenTracker screenTracker,
                            @NonNull Encoder encoder, @NonNull UserIdManager userIdManager,
                            @NonNull Settings settings) {
        this.context = context;
        this.screenTracker = screenTracker;
        this.encoder = encoder;
        this.userIdManager = userIdManager;
        this.settings = settings;
    }
}
