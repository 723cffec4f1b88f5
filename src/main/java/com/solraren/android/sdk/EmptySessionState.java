package com.solraren.android.sdk;

/**
 * The state before anything is recorded.
 */
public class EmptySessionState extends SessionState {
    public EmptySessionState() {
        super(0, 0, false, false);
    }
}
