/*
 * Walks a view hierarchy depth-first and turns each view into a StyleChanges node. Each node holds
 * the view's id, its window bounds cut to the enclosing region, its visibility and alpha, and the
 * text fields of a TextView. convertRoot starts the walk with the root's own window rectangle.
 * convertTree then recurses only into children that are VISIBLE and intersect the current region,
 * and narrows that region to a parent's bounds when the parent clips its children. Child nodes
 * record their parent's id and an index in the order they were kept. The location array is shared
 * scratch space, so one instance must not convert on two threads at once.
 */
package com.solraren.android.sdk;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ViewLightConverter {
    public static final @NonNull
    Logger LOGGER = new Logger("ViewLightConverter");

    /**
     * Scratch buffer for getLocationInWindow. Each child overwrites it, so its values are passed
     * as arguments before the next recursive call can change them.
     */
    public final @NonNull
    int[] location = new int[2];
    public final @NonNull
    BoundsHelper boundsHelper = new BoundsHelper();
    public final @NonNull
    IdentityHasher viewIdResolver;
    public final @NonNull
    VisibilityFilter visibilityFilter;

    public static int counter = 0;

    public static void applyContextAttributes(final @NonNull Context context, final @NonNull StyleChanges styleChanges) {
    }

    public ViewLightConverter(final @NonNull IdentityHasher viewIdResolver,
                       final @NonNull VisibilityFilter visibilityFilter) {
        this.viewIdResolver = viewIdResolver;
        this.visibilityFilter = visibilityFilter;
    }
    @NonNull
    public StyleChanges convertRoot(final @NonNull View view) {
        view.getLocationInWindow(this.location);
        final int parentLeft = location[0];
        final int parentTop = location[1];
        // For example, a 300x200 view at window position (10, 50) gives a region of left 10, top
        // 50, right 310 and bottom 250.
        final int parentRight = view.getWidth() + location[0];
        final int parentBottom = view.getHeight() + location[1];

        // The root's own position is its origin, and the filter's default visibility takes the
        // place of a parent's displayed state.
        StyleChanges node = convertTree(parentLeft, parentTop, parentRight, parentBottom, view, this.location[0], this.location[1], visibilityFilter.isVisibleByDefault());

        applyContextAttributes(view.getContext(), node);

        return node;
    }
    public final int getViewId(final @NonNull View view) {
        return viewIdResolver.identityHash(view);
    }

    public static float getEffectiveAlpha(final @NonNull View view) {
        final Drawable background = view.getBackground();

        // Only view groups with a color background report their own alpha.
        if (view instanceof ViewGroup && background instanceof ColorDrawable) {
            return view.getAlpha();
        }

        // Any other view reports 1.0, whatever its own alpha is.
        return 1.0f;
    }

    public static void fillViewAttributes(@NonNull final View view, @NonNull final StyleChanges styleChanges) {
        // Records only the view's own flag. Whether the view is displayed is set separately in
        // convertTree.
        styleChanges.setVisible(view.getVisibility() == View.VISIBLE);
        styleChanges.setAlpha(getEffectiveAlpha(view));

        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;

            // getClipChildren exists from API 18. On older devices the flag is not set here, while
            // convertTree treats the group as clipping.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                styleChanges.setClipChildren(viewGroup.getClipChildren());
            }
        }
    }

    public static void fillTextAttributes(@NonNull final StyleChanges styleChanges, @NonNull final TextView textView) {
        styleChanges.setText(textView.getText());
        styleChanges.setError(textView.getError());
        styleChanges.setHint(textView.getHint());

        // getEditableText returns null for text views that are not editable, so editable text is
        // recorded only for editable ones.
        final Editable editableText = textView.getEditableText();

        if (editableText != null) {
            styleChanges.setEditableText(editableText.toString());
        }
    }

    @NonNull
    public final StyleChanges convertTree(final int parentLeft,
                                     final int parentTop,
                                     final int parentRight,
                                     final int parentBottom,
                                     final @NonNull View rootView,
                                     final int rootHierarchicalLeft,
                                     final int rootHierarchicalTop,
                                     final boolean visible) {

        final StyleChanges styleChanges =StyleChanges.create();
        styleChanges.setViewId(getViewId(rootView));
        // Bounds are filled first so that the node's edges can become the children's region below.
        fillBounds(parentLeft, parentTop, parentRight, parentBottom, rootView, rootHierarchicalLeft, rootHierarchicalTop, styleChanges);
        fillViewAttributes(rootView, styleChanges);
        // The filter is given the parent's displayed state together with the view, and the result
        // is passed on to the children.
        final boolean isRootViewVisible = visibilityFilter.isVisible(rootView, visible);
        styleChanges.setDisplayed(isRootViewVisible);

        if (rootView instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) rootView;
            // clipChildren appears in API 18.
            final boolean clipChildren = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 || viewGroup.getClipChildren());
            final int newParentLeft;
            final int newParentTop;
            final int newParentRight;
            final int newParentBottom;

            // If view clips to the bounds, then spatially filter children.
            if (clipChildren) {
                newParentLeft = styleChanges.getLeft();
                newParentTop = styleChanges.getTop();
                newParentRight = styleChanges.getRight();
                newParentBottom = styleChanges.getBottom();
            } else {
                // A group that does not clip passes its parent's region on, so children drawn
                // outside the group are still kept if they fall inside that outer region.
                newParentLeft = parentLeft;
                newParentTop = parentTop;
                newParentRight = parentRight;
                newParentBottom = parentBottom;
            }

            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                final View childView = viewGroup.getChildAt(i);
                // The parent's position is no longer needed here because its bounds are already
                // stored in styleChanges.
                childView.getLocationInWindow(this.location);

                final boolean childViewVisible = (childView.getVisibility() == View.VISIBLE);

                // A child that is not VISIBLE or lies outside the region gets no node and takes no
                // index.
                if (childViewVisible && boundsHelper.intersects(location[0], location[1], childView.getWidth(), childView.getHeight(), newParentLeft, newParentTop, newParentRight, newParentBottom)) {
                    final StyleChanges childStyleChanges = convertTree(newParentLeft, newParentTop, newParentRight, newParentBottom, childView, location[0], location[1], isRootViewVisible);
                    childStyleChanges.setParentId(styleChanges.getViewId());
                    // The index counts kept children, not positions in the ViewGroup. For example,
                    // if child 0 is skipped, child 1 gets index 0.
                    childStyleChanges.setIndex(styleChanges.getChildren().size());
                    styleChanges.addChild(childStyleChanges);
                }
            }
        } else {
            // A leaf node always ends with an empty child list.
            styleChanges.getChildren().clear();

            if (rootView instanceof TextView) {
                fillTextAttributes(styleChanges, (TextView) rootView);
            }
        }

        styleChanges.finish();
        return styleChanges;
    }

    public final void fillBounds(final int parentLeft,
                            final int parentTop,
                            final int parentRight,
                            final int parentBottom,
                            final @NonNull View rootView,
                            final int rootHierarchicalLeft,
                            final int rootHierarchicalTop,
                            final @NonNull StyleChanges styleChanges) {

        // The stored left, top, width, height and clipped flag come from BoundsHelper, which is
        // given the view's window origin and size and the parent region, not from the raw view
        // size alone.
        final BoundsHelper.Result bounds = boundsHelper.computeBounds(rootHierarchicalLeft, rootHierarchicalTop, rootView.getWidth(), rootView.getHeight(), parentLeft, parentTop, parentRight, parentBottom);
        styleChanges.setLeft(bounds.rect.left);
        styleChanges.setTop(bounds.rect.top);
        styleChanges.setWidth(bounds.rect.width());
        styleChanges.setHeight(bounds.rect.height());
        styleChanges.setClipped(bounds.clipped);
    }

}
