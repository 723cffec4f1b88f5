package com.solraren.android.sdk;

/**
 * The replay's view of the session.
 */
public class SessionConfig {
}
