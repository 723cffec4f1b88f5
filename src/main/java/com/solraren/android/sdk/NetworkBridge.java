package com.solraren.android.sdk;

/**
 * The SDK's network helper, one per object graph.
 */
public class NetworkBridge extends ServiceHelper {
}
