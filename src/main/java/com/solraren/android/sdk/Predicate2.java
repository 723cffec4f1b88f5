package com.solraren.android.sdk;

public interface Predicate2<T> {
    boolean test(T value);
}
