package com.solraren.android.sdk;

/**
 * The context of the frames the replay records.
 */
public class FrameStore extends SnapshotContext {
}
