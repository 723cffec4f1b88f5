/*
 * Declares a single boolean query, isEnabled, that implementations answer.
 */
package com.solraren.android.sdk;

public interface StateListener {
    boolean isEnabled();
}
