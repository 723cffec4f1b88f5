package com.solraren.android.sdk;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Collects what a client-mode snapshot shows: the screen's texts, or a copy of its pixels.
 */
public interface Recorder {

    void collect(@NonNull Collector collector);

    interface Collector {
        void onFailed();

        void onCollected(@NonNull TextReader reader);
    }

    interface TextReader {
        @NonNull
        String getTextContent(@NonNull View view);

        /** True when the screen was copied as an image, so its texts need not be sent. */
        boolean shouldSkip();

        @NonNull
        String getDescription(@NonNull View view);
    }
}
