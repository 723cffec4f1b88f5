/*
 * Builds a text path for a view by walking up its parents to the window's decor view, which is not
 * included, then writing one segment per level from the top down. Each segment is the class's
 * simple name, an :eq(n) position, an optional #resource-name and a '>' separator, and the
 * trailing separator is cut at the end.
 */
package com.solraren.android.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class ViewPathBuilder {
    public static final Character SEPARATOR = '>';
    @NonNull
    public final ViewFilter filter;

    public ViewPathBuilder(@NonNull ViewFilter filter) {
        this.filter = filter;
    }

    @NonNull
    public String getPath(@Nullable View view) {
        StringBuilder builder = new StringBuilder();

        builder.append("[root]");
        builder.append(SEPARATOR);

        if (view != null) {
            appendPath(view, builder);
        }

        // There is always at least the separator after [root] to remove, so a null or detached
        // view gives just [root].
        builder.deleteCharAt(builder.length() - 1); // delete last separator
        return builder.toString();
    }

    public final void appendPath(@NonNull View view, @NonNull StringBuilder builder) {
        // avoid the parent path of decorView (which is out of app)
        if (isDecorView(view)) { return; }

        // The recursive call comes first so that ancestors are written before this view. Example,
        // with no resource names: a TextView at position 2 in a LinearLayout that is child 0 of
        // the decor view gives [root]>LinearLayout:eq(0)>TextView:eq(2).
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            appendPath(parent, builder);

            int index = getChildIndex(view, parent);
            // A view not found among its parent's children adds no segment, but its ancestors'
            // segments stay.
            if (index != -1) {
                builder.append(view.getClass().getSimpleName());
                appendSelector(builder, parent, view, index);
            }
        }
    }

    @VisibleForTesting
    public boolean isDecorView(@NonNull View view) {
        String decorViewSimpleName = "DecorView";

        return view.getClass().toString().endsWith(decorViewSimpleName);
    }

    public final void appendSelector(@NonNull StringBuilder builder, @NonNull ViewGroup parent, @NonNull View view, int index) {
        String resourceName = ResourceNames.getViewResourceName(view, "");
        String indexPart;
        if (parent instanceof RecyclerView) {
            int adapterPosition = ((RecyclerView) parent).getChildAdapterPosition(view);
            indexPart = String.format(Locale.getDefault(), ":eq(%d)", adapterPosition);
        } else {
            indexPart = String.format(Locale.getDefault(), ":eq(%d)", index);
        }
        builder.append(indexPart);
        if (!StringUtils.isEmptyString(resourceName)) {
            builder.append('#');
            builder.append(resourceName);
        }
        builder.append(SEPARATOR);
    }

    public final int getChildIndex(@NonNull View view, ViewGroup parent) {
        int index = 0;
        // Only earlier siblings that pass the filter are counted, and the view itself is found
        // even if it is filtered. For children A, filtered B and C, C gets index 1.
        for (int childIndex = 0; childIndex < parent.getChildCount(); childIndex++) {
            View child = parent.getChildAt(childIndex);
            if (child == view) {
                return index;
            }
            if (!filter.isFiltered(child, parent)) {
                index++;
            }
        }
        return -1;
    }
}
