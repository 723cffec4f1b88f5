/*
 * Declares the view fields and the service variable of the tiny service cell, and gives static
 * ways to inflate the layout or attach to a view already inflated. Every inflate and bind overload
 * ends in ViewDataBinding with R.layout.cell_tiny_service, which builds the concrete binding for
 * that layout; the overloads without a component pass DataBindingUtil's default component.
 */
package com.pritalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinedor.proxyclient.model.remote.CenterService;
import com.pritalia.R;

/**
 * Binding for R.layout.cell_tiny_service: a small service cell of the grid.
 */
public abstract class CellTinyServiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView serviceLogo;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView serviceVip;

  /**
   * Null until setService is called; getService returns it as last set.
   */
  @Bindable
  protected CenterService mService;

  /**
   * The views arrive already located by the subclass; _localFieldCount tells the base class how
   * many observable fields it may watch.
   */
  protected CellTinyServiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView serviceLogo, TextView serviceName, TextView serviceVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serviceLogo = serviceLogo;
    this.serviceName = serviceName;
    this.serviceVip = serviceVip;
  }

  public abstract void setService(@Nullable CenterService service);

  @Nullable
  public CenterService getService() {
    return mService;
  }

  @NonNull
  public static CellTinyServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root supplies layout parameters to the new view even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellTinyServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellTinyServiceBinding>inflateInternal(inflater, R.layout.cell_tiny_service, root, attachToRoot, component);
  }

  @NonNull
  public static CellTinyServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellTinyServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<CellTinyServiceBinding>inflateInternal(inflater, R.layout.cell_tiny_service, null, false, component);
  }

  /**
   * view must be the root of an inflated cell_tiny_service layout.
   */
  public static CellTinyServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellTinyServiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellTinyServiceBinding)bind(component, view, R.layout.cell_tiny_service);
  }
}
