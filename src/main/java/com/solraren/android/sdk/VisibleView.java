/*
 * Pairs an optional view with a flag; when the flag is false, the view is dropped and hasView is
 * false as well.
 */
package com.solraren.android.sdk;

import android.view.View;

import androidx.annotation.Nullable;

public class VisibleView {

    public final boolean visible;
    public final boolean hasView;

    @Nullable
    public final View view;

    public VisibleView(@Nullable final View view, final boolean visible) {
        this.visible = visible;
        this.hasView = visible;
        this.view = visible ? view : null;
    }
}
