/*
 * String helpers in which null counts as empty; isNotEmpty is simply the negation of isEmpty.
 */
package com.pritalia.ui.utils;

import java.util.List;

public class StringUtils {

    public static String join(String separator, List<String> values) {
        return String.join(separator, values);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
