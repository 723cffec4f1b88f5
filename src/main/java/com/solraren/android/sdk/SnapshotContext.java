package com.solraren.android.sdk;

/**
 * What a tree's bitmaps are processed for.
 */
public class SnapshotContext {
}
