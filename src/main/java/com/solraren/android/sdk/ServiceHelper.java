package com.solraren.android.sdk;

/**
 * A helper of the SDK's services; {@link NetworkBridge} is the one the graph provides.
 */
public class ServiceHelper {
}
