/*
 * Exposes the single header TextView of a film section title and the static ways to obtain a
 * binding: inflate with or without a parent, or bind to a view already inflated from
 * R.layout.film_header. Overloads without a component pass DataBindingUtil's default component and
 * end in the component-taking forms.
 */
package com.pritalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritalia.R;

/**
 * Binding for R.layout.film_header: a section title of the cinema list. It has no variables.
 */
public abstract class FilmHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  /**
   * The subclass passes slot 0, the layout root, as header, so header and the root view are the
   * same view.
   */
  protected FilmHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }

  @NonNull
  public static FilmHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilmHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters even when attachToRoot is false.
    return ViewDataBinding.<FilmHeaderBinding>inflateInternal(inflater, R.layout.film_header, root, attachToRoot, component);
  }

  @NonNull
  public static FilmHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilmHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so no layout parameters are taken from a container.
    return ViewDataBinding.<FilmHeaderBinding>inflateInternal(inflater, R.layout.film_header, null, false, component);
  }

  public static FilmHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilmHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated film_header layout.
    return (FilmHeaderBinding)bind(component, view, R.layout.film_header);
  }
}
