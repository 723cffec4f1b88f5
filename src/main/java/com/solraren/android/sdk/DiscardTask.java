package com.solraren.android.sdk;

/**
 * Work that may be dropped: discard() is called instead of run() when it is.
 */
public interface DiscardTask extends Runnable {
    void discard();
}
