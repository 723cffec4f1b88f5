/*
 * Declares the views and the movie variable of a film list row and the static ways to get a
 * binding for R.layout.film_item. getMovie returns the CenterMovie last passed to setMovie, which
 * the subclass implements; the inflate and bind overloads without a component use
 * DataBindingUtil's default component and all end in ViewDataBinding with the film_item layout id.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinedor.proxyclient.model.remote.CenterMovie;
import com.pritalia.R;

/**
 * Binding for R.layout.film_item: one movie of the cinema list, with its next screenings.
 */
public abstract class FilmItemBinding extends ViewDataBinding {
  /**
   * movieImg receives the movie visual; the title goes to a text view held only by the subclass.
   */
  @NonNull
  public final ImageView movieImg;

  /**
   * The subclass never writes to the schedule views, so filling them is up to the caller.
   */
  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final LinearLayout scheduleHolder;

  @NonNull
  public final TextView scheduleTextView;

  /**
   * Null until setMovie is called; getMovie returns it unchanged.
   */
  @Bindable
  protected CenterMovie mMovie;

  /**
   * Views arrive in alphabetical order of field name, the order the subclass passes them.
   */
  protected FilmItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView movieImg, TextView nextTextView, LinearLayout scheduleHolder, TextView scheduleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.movieImg = movieImg;
    this.nextTextView = nextTextView;
    this.scheduleHolder = scheduleHolder;
    this.scheduleTextView = scheduleTextView;
  }

  public abstract void setMovie(@Nullable CenterMovie movie);

  @Nullable
  public CenterMovie getMovie() {
    return mMovie;
  }

  @NonNull
  public static FilmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FilmItemBinding>inflateInternal(inflater, R.layout.film_item, root, attachToRoot, component);
  }

  @NonNull
  public static FilmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root gets no layout parameters from a container.
    return ViewDataBinding.<FilmItemBinding>inflateInternal(inflater, R.layout.film_item, null, false, component);
  }

  public static FilmItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilmItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated film_item layout.
    return (FilmItemBinding)bind(component, view, R.layout.film_item);
  }
}
