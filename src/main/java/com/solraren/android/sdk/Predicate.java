/*
 * A single-method boolean check, so a lambda can implement it.
 */
package com.solraren.android.sdk;

public interface Predicate<T> {
    boolean test(T value);
}
