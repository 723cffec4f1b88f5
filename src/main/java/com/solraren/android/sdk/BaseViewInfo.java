/*
 * Captures a snapshot of one Android view for a view-tree description: its on-screen bounds, the
 * simple class name and resource name of its parent, and a path string built by a ViewPathBuilder
 * with a HiddenViewFilter. The constructor fills these in from the view. Callers set the state
 * flags, text, depth and position afterwards through the setters. create picks the concrete
 * subclass by whether the view is a ViewGroup.
 */
package com.solraren.android.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public abstract class BaseViewInfo implements ViewInfo {
  @NonNull public String path;
  public String parentType;
  public String parentTag;
  public boolean pressed;
  public boolean enabled;
  public boolean visible;
  public boolean hidden;
  public boolean interactive;
  public boolean root;
  public int left;
  public int top;
  public int right;
  public int bottom;
  public CharSequence text;
  public int depth;
  /**
   * -1 marks a view whose position was never set through setPosition.
   */
  public int position = -1;
  public boolean scrollable;
  public boolean animated = false;

  /**
   * Field initializers run before the constructor body, so describer is ready when the constructor
   * calls getPath.
   */
  @VisibleForTesting public final ViewPathBuilder describer = new ViewPathBuilder(new HiddenViewFilter());

  public BaseViewInfo(@NonNull View view) {
    int[] viewPos = new int[2];
    view.getLocationOnScreen(viewPos);
    left = viewPos[0];
    top = viewPos[1];

    // the vertical bounds are shifted by the status bar and navigation bar heights
    final SystemBarHeights systemBarHeights = CoreModule.getInstance().getSystemBarHeights();
    int statusBarHeight = systemBarHeights.getStatusBarHeight();
    int navigationBarHeight = systemBarHeights.getNavigationBarHeight();
    // right and bottom are taken from the unshifted top-left, and both bar heights then come off
    // top and bottom alike, so the height is kept. For example, screen top 500, view height 200,
    // status bar 60 and navigation bar 120 give top 320 and bottom 520.
    right = left + view.getWidth();
    bottom = top + view.getHeight();
    top = top - statusBarHeight;
    top = top - navigationBarHeight;
    bottom = bottom - statusBarHeight;
    bottom = bottom - navigationBarHeight;

    ViewParent parent = view.getParent();
    parentType = simpleNameOf(parent);
    parentTag = parentTagOf(parent);
    path = describer.getPath(view);
  }

  @NonNull
  public static ViewInfo create(@NonNull View view) {
    // A ViewGroup gets a ViewGroupInfo; any other view gets a LeafViewInfo.
    if (view instanceof ViewGroup) {
      return new ViewGroupInfo((ViewGroup) view);
    } else {
      return new LeafViewInfo(view);
    }
  }

  @Override
  @NonNull
  public String getPath() {
    return path;
  }

  @Nullable
  public final String simpleNameOf(@Nullable ViewParent parent) {
    // A view with no parent gets a null parent type.
    if (parent != null) {
      return parent.getClass().getSimpleName();
    }
    return null;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setText(CharSequence text) {
    this.text = text;
  }

  public void setParentType(String parentType) {
    this.parentType = parentType;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  @Override
  public String getParentTag() {
    return parentTag;
  }

  @Nullable
  public final String parentTagOf(@Nullable ViewParent parent) {
    // Only a parent that is itself a View has a resource name to look up; a ViewParent that is not
    // a View gives null.
    if (parent instanceof View) {
      return ResourceNames.getViewResourceName((View) parent, null);
    }
    return null;
  }

  public void setDepth(int depth) {
    this.depth = depth;
  }

  public void setParentTag(String parentTag) {
    this.parentTag = parentTag;
  }

  public void setScrollable(boolean scrollable) {
    this.scrollable = scrollable;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setPressed(boolean pressed) {
    this.pressed = pressed;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public void setInteractive(boolean interactive) {
    this.interactive = interactive;
  }

  public void setAnimated(boolean animated) {
    this.animated = animated;
  }

  public void setRoot(boolean root) {
    this.root = root;
  }
}
