/*
 * Abstract binding for one category row. It holds the title TextView and the storeCategory
 * variable, while CategoryItemBindingImpl does the rebinding. Every static inflate and bind method
 * passes R.layout.category_item to ViewDataBinding, using DataBindingUtil's default component when
 * none is given. The two-argument inflate forms use no parent and never attach.
 */
package com.pritalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinedor.proxyclient.model.remote.RetailerCategory;
import com.pritalia.R;

/**
 * Binding for R.layout.category_item: one store or restaurant category.
 */
public abstract class CategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView boutiqueItemCatTxtTitle;

  /**
   * Written by setStoreCategory, directly or through setVariable with BR.storeCategory, and
   * returned unchanged by getStoreCategory.
   */
  @Bindable
  protected RetailerCategory mStoreCategory;

  /**
   * CategoryItemBindingImpl passes 0 for _localFieldCount, along with the title view taken from
   * its bindings array.
   */
  protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView boutiqueItemCatTxtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boutiqueItemCatTxtTitle = boutiqueItemCatTxtTitle;
  }

  public abstract void setStoreCategory(@Nullable RetailerCategory storeCategory);

  @Nullable
  public RetailerCategory getStoreCategory() {
    return mStoreCategory;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CategoryItemBinding>inflateInternal(inflater, R.layout.category_item, root, attachToRoot, component);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CategoryItemBinding>inflateInternal(inflater, R.layout.category_item, null, false, component);
  }

  public static CategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // DataBinderMapperImpl first checks the view's tag against category_item and throws on a
    // missing or wrong tag, so the cast only receives a CategoryItemBindingImpl.
    return (CategoryItemBinding)bind(component, view, R.layout.category_item);
  }
}
