package com.solraren.android.sdk;

/**
 * Describes a screen for the log.
 */
public interface TitleSource {
    String get();
}
