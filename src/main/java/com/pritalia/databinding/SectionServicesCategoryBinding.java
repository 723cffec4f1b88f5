/*
 * Exposes the three views of a service category section: a title TextView, a LinearLayout for
 * classic cells and a GridLayout for tiny cells. Static inflate overloads build
 * R.layout.section_services_category through ViewDataBinding.inflateInternal, and bind overloads
 * wrap a section that was already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated forms. The concrete subclass supplies
 * the views through the protected constructor, and no data is bound to them.
 */
package com.pritalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.pritalia.R;

/**
 * Binding for R.layout.section_services_category: a service category with its classic and tiny
 * cells. It has no variables.
 */
public abstract class SectionServicesCategoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout classicServicesContainer;

  @NonNull
  public final TextView servicesCategoryTitle;

  /**
   * This is the androidx GridLayout, not android.widget.GridLayout, so code that places cells must
   * use the androidx layout parameters.
   */
  @NonNull
  public final GridLayout tinyServicesContainer;

  protected SectionServicesCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout classicServicesContainer, TextView servicesCategoryTitle, GridLayout tinyServicesContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classicServicesContainer = classicServicesContainer;
    this.servicesCategoryTitle = servicesCategoryTitle;
    this.tinyServicesContainer = tinyServicesContainer;
  }

  @NonNull
  public static SectionServicesCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionServicesCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SectionServicesCategoryBinding>inflateInternal(inflater, R.layout.section_services_category, root, attachToRoot, component);
  }

  @NonNull
  public static SectionServicesCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionServicesCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root to
    // a container.
    return ViewDataBinding.<SectionServicesCategoryBinding>inflateInternal(inflater, R.layout.section_services_category, null, false, component);
  }

  public static SectionServicesCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionServicesCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a section_services_category inflation for the cast to hold.
    return (SectionServicesCategoryBinding)bind(component, view, R.layout.section_services_category);
  }
}
