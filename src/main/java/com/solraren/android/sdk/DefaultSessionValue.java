package com.solraren.android.sdk;

/**
 * The value of a key that has no storage key: no name and no value.
 */
public class DefaultSessionValue extends NamedValue<Object> {
    public DefaultSessionValue() {
        super("", null);
    }
}
