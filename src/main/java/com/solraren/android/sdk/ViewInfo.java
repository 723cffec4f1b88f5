package com.solraren.android.sdk;

/**
 * Identifies a view: its path from the root, and its parent's resource name.
 */
public interface ViewInfo {
    String getPath();

    String getParentTag();
}
