package com.solraren.android.sdk;

/**
 * A condition on a value, as an {@link ActivityObserver} gives it for activities.
 */
public interface Criterion<T> {
    boolean matches(T value);
}
