package com.solraren.android.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/** View hierarchy visitor implementation */
public final class ViewTreeVisitor {

    /**
     * Visitor interface to manipulate {@link View} and {@link ViewGroup} objects.
     */
    public interface ViewVisitor {

        void visitViewGroup(@NonNull ViewGroup viewGroup);

        void visitView(@NonNull View view);
    }

    public final @NonNull ViewVisitor visitor;

    public ViewTreeVisitor(@NonNull ViewVisitor visitor) {
        this.visitor = visitor;
    }

    @NonNull
    public static ViewTreeVisitor of(@NonNull ViewVisitor visitor) {
        return new ViewTreeVisitor(visitor);
    }

    /**
     * Visit given view hierarchy
     *
     * @param rootViewGroup the root viewGroup to visit
     */
    public void visit(@NonNull ViewGroup rootViewGroup) {
        // Pre-order: a group is reported before its children. The root is visited whatever its own
        // visibility.
        visitor.visitViewGroup(rootViewGroup);

        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = rootViewGroup.getChildAt(i);
            // INVISIBLE or GONE children are skipped together with their whole subtree.
            if (child.getVisibility() == View.VISIBLE) {
                if (child instanceof ViewGroup) { // branch node
                    // This is recursive, so stack depth grows with hierarchy depth.
                    visit((ViewGroup) child);
                } else { // leaf node
                    visitor.visitView(child);
                }
            }
        }
    }
}
