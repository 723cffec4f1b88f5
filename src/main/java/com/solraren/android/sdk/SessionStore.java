package com.solraren.android.sdk;

/**
 * The session's store, as the object graph hands it to the screen and event recorder.
 */
public class SessionStore {
}
