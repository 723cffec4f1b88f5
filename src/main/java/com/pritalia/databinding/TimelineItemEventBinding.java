/*
 * Gives typed access to the eleven views of a timeline news item. These are the item's own
 * LinearLayout, an image, type and title texts, two text buttons with a separator, a bookmark
 * image, and a newsFid block with its pictogram and text. Static inflate overloads create
 * R.layout.timeline_item_event through ViewDataBinding.inflateInternal, and bind overloads wrap an
 * existing item. The overloads without a component forward DataBindingUtil.getDefaultComponent()
 * to the deprecated forms. Views are passed once to the protected constructor and kept in final
 * fields, and the binding carries no data.
 */
package com.pritalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritalia.R;

/**
 * Binding for R.layout.timeline_item_event: a news item of the timeline. It has no variables.
 */
public abstract class TimelineItemEventBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actuItem;

  @NonNull
  public final TextView actuItemButton1;

  @NonNull
  public final TextView actuItemButton2;

  /**
   * Typed as a plain View, so only View methods such as visibility apply to the separator.
   */
  @NonNull
  public final View actuItemButtonsSeparator;

  @NonNull
  public final ImageView actuItemIv;

  @NonNull
  public final TextView actuItemTxtTitle;

  @NonNull
  public final TextView actuItemTxtType;

  @NonNull
  public final ImageView newsBookmark;

  @NonNull
  public final LinearLayout newsFid;

  @NonNull
  public final ImageView newsFidPicto;

  @NonNull
  public final TextView newsFidText;

  /**
   * Eleven views are stored in declaration order, so the concrete subclass must pass them in
   * exactly this sequence.
   */
  protected TimelineItemEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actuItem, TextView actuItemButton1, TextView actuItemButton2,
      View actuItemButtonsSeparator, ImageView actuItemIv, TextView actuItemTxtTitle,
      TextView actuItemTxtType, ImageView newsBookmark, LinearLayout newsFid,
      ImageView newsFidPicto, TextView newsFidText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actuItem = actuItem;
    this.actuItemButton1 = actuItemButton1;
    this.actuItemButton2 = actuItemButton2;
    this.actuItemButtonsSeparator = actuItemButtonsSeparator;
    this.actuItemIv = actuItemIv;
    this.actuItemTxtTitle = actuItemTxtTitle;
    this.actuItemTxtType = actuItemTxtType;
    this.newsBookmark = newsBookmark;
    this.newsFid = newsFid;
    this.newsFidPicto = newsFidPicto;
    this.newsFidText = newsFidText;
  }

  @NonNull
  public static TimelineItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimelineItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the item is not added to
    // it.
    return ViewDataBinding.<TimelineItemEventBinding>inflateInternal(inflater, R.layout.timeline_item_event, root, attachToRoot, component);
  }

  @NonNull
  public static TimelineItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TimelineItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<TimelineItemEventBinding>inflateInternal(inflater, R.layout.timeline_item_event, null, false, component);
  }

  public static TimelineItemEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimelineItemEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a timeline_item_event inflation.
    return (TimelineItemEventBinding)bind(component, view, R.layout.timeline_item_event);
  }
}
