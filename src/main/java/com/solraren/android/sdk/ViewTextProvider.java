/*
 * Recorder whose reader builds both text content and descriptions by joining what TextCollector
 * gathers from a view.
 */
package com.solraren.android.sdk;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Recorder that reads text contents and descriptions straight from the view hierarchy.
 */
public class ViewTextProvider implements Recorder {
    @Override
    public void collect(@NonNull Recorder.Collector collector) {
        // Delivers the reader immediately and never calls onFailed, so a capture using it always
        // reaches onCollected.
        collector.onCollected(new ViewTextReader());
    }

    public static class ViewTextReader implements Recorder.TextReader {
        @NonNull
        @Override
        public String getTextContent(@NonNull View view) {
            return TextCollector.join(
                TextCollector.collectTexts(view)
            );
        }

        @Override
        public boolean shouldSkip() {
            // Constant false: captures using this reader are never marked to skip.
            return false;
        }

        @NonNull
        @Override
        public String getDescription(@NonNull View view) {
            return TextCollector.join(
                TextCollector.collectDescriptions(view)
            );
        }
    }
}
