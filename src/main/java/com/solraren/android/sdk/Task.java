package com.solraren.android.sdk;

/**
 * Work handed to a background runner.
 */
public interface Task extends Runnable {
}
