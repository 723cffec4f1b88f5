package com.solraren.android.sdk;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Finds the shown views under a point of the screen, from the root down to the deepest one.
 */
public class HitTester {
    @NonNull
    public WeakLinkedList<View> hitTest(@NonNull ViewGroup root, int rawX, int rawY) {
        WeakLinkedList<View> hits = new WeakLinkedList<>();
        View view = root;
        while (view != null && contains(view, rawX, rawY)) {
            hits.add(view);
            View next = null;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // The topmost child, drawn last, wins.
                for (int i = group.getChildCount() - 1; i >= 0 && next == null; i--) {
                    if (contains(group.getChildAt(i), rawX, rawY)) {
                        next = group.getChildAt(i);
                    }
                }
            }
            view = next;
        }
        return hits;
    }

    public final boolean contains(@NonNull View view, int rawX, int rawY) {
        Rect rect = new Rect();
        return view.getVisibility() == View.VISIBLE
                && view.getGlobalVisibleRect(rect) && rect.contains(rawX, rawY);
    }
}
