package com.solraren.android.sdk;

/**
 * Handed through the object graph to the identifier store and the recording service.
 */
public class Encoder {
}
