package com.solraren.android.sdk;

/**
 * Handed through the object graph to the session parts; it holds nothing yet.
 */
public class ConfigStore {
}
