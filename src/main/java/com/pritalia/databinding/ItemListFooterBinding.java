/*
 * Wraps the footer row's two views, a ProgressBar and an error TextView. The binding is created
 * either by inflating R.layout.item_list_footer or by binding a row that was already inflated. The
 * inflate and bind overloads without a component forward DataBindingUtil.getDefaultComponent() to
 * their deprecated twins, which make the library call with this layout id. The concrete subclass
 * sets the fields once in the protected constructor, and they hold no data of their own.
 */
package com.pritalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritalia.R;

/**
 * Binding for R.layout.item_list_footer: the row under a paged list while a page loads or fails. It
 * has no variables.
 */
public abstract class ItemListFooterBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtError;

  protected ItemListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, TextView txtError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.txtError = txtError;
  }

  @NonNull
  public static ItemListFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the row's root view, and
    // the row is not added to it.
    return ViewDataBinding.<ItemListFooterBinding>inflateInternal(inflater, R.layout.item_list_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemListFooterBinding>inflateInternal(inflater, R.layout.item_list_footer, null, false, component);
  }

  public static ItemListFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an item_list_footer inflation.
    return (ItemListFooterBinding)bind(component, view, R.layout.item_list_footer);
  }
}
