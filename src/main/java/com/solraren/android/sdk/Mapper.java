package com.solraren.android.sdk;

/**
 * Maps an input to a result, such as a screen's content view to the screen's name.
 */
public interface Mapper<R, I> {
    R resolveName(I input);
}
