package com.solraren.android.sdk;

/**
 * The replay part of the object graph, built once per {@link SdkContext}.
 */
public interface ReplaySubcomponent {
    interface ReplaySubcomponentBuilder {
        ReplaySubcomponent build();
    }
}
