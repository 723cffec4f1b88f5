package com.solraren.android.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Finds views by class in a view tree.
 */
public class ViewFinder {
    /**
     * The first view of the class in the tree, root included, searched depth first.
     */
    @Nullable
    public static <T> T find(@NonNull Class<T> type, @NonNull View tree) {
        if (type.isInstance(tree)) {
            return type.cast(tree);
        }
        if (tree instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tree;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(type, group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
