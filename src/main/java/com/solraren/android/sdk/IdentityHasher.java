/*
 * Wraps System.identityHashCode, which ignores any overridden hashCode, in an instance method.
 */
package com.solraren.android.sdk;

public class IdentityHasher {
    public int identityHash(Object obj) {
        return System.identityHashCode(obj);
    }
}
