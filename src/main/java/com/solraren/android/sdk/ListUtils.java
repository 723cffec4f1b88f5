package com.solraren.android.sdk;

import androidx.annotation.Nullable;

import java.util.List;

public class ListUtils {

    /**
     * Return the first object contained in the specified list that matches with the specified predicate.
     *
     * @param list  the list to iterate
     * @param predicate the predicate which defines the match criteria
     * @return the first item that matches with the predicate or null if none is found.
     */
    @Nullable
    public static <T> T findFirst(@Nullable List<T> list, Predicate<T> predicate) {

        if (list == null) {
            return null;
        }

        for (T item : list) {
            if (predicate.test(item)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Return true if the specified list has no elements.
     *
     * @param list the list to inspect
     * @return boolean true if the specified list is null or empty
     */
    public static <T> boolean isNullOrEmpty(@Nullable List<T> list) {
        return list == null || list.isEmpty();
    }
}
