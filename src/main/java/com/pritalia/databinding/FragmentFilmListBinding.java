/*
 * Holds typed references to the six views of the film list layout and offers static ways to create
 * them. inflate builds the layout and its binding through ViewDataBinding.inflateInternal, and
 * bind wraps a view tree that was already inflated from that layout. Every overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its deprecated twin, so both
 * paths end in the same library call with the same layout id. The concrete subclass fills the
 * fields through the protected constructor, and nothing is bound from data.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pritalia.R;
import com.pritalia.ui.component.OptionFooterView;

/**
 * Binding for R.layout.fragment_film_list: the cinema screen. It has no variables.
 */
public abstract class FragmentFilmListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView moviesRecycleView;

  @NonNull
  public final OptionFooterView optionfooter;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView zoneTextView;

  /**
   * Receives views already found in the inflated tree, in this parameter order. Each reference is
   * final, so a binding stays tied to one view tree.
   */
  protected FragmentFilmListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView moviesRecycleView, OptionFooterView optionfooter, ProgressBar progressBar, SwipeRefreshLayout refreshLayout, TextView txtError, TextView zoneTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moviesRecycleView = moviesRecycleView;
    this.optionfooter = optionfooter;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.txtError = txtError;
    this.zoneTextView = zoneTextView;
  }

  @NonNull
  public static FragmentFilmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilmListBinding>inflateInternal(inflater, R.layout.fragment_film_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the layout is inflated detached, and the caller must
    // add the returned root to a container.
    return ViewDataBinding.<FragmentFilmListBinding>inflateInternal(inflater, R.layout.fragment_film_list, null, false, component);
  }

  public static FragmentFilmListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilmListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.fragment_film_list inflation, because the cast
    // relies on the library returning the binding for that layout.
    return (FragmentFilmListBinding)bind(component, view, R.layout.fragment_film_list);
  }
}
