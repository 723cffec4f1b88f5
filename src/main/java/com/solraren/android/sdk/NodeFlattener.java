/*
 * Depth-first pre-order walk of a StyleChanges tree into a new list, e.g. a root with children A
 * (which has A1) and B gives root, A, A1, B. Recursion depth equals tree depth.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a tree's nodes, each parent before its children.
 */
public class NodeFlattener {
    @NonNull
    public List<StyleChanges> flatten(@NonNull StyleChanges root) {
        List<StyleChanges> nodes = new ArrayList<>();
        add(root, nodes);
        return nodes;
    }

    public final void add(@NonNull StyleChanges node, @NonNull List<StyleChanges> nodes) {
        nodes.add(node);
        for (StyleChanges child : node.getChildren()) {
            add(child, nodes);
        }
    }
}
