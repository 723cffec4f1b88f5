package com.solraren.android.sdk;

/**
 * Options the object graph is built with; none are set yet.
 */
public class SdkOptions {
}
