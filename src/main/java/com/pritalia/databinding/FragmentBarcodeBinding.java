/*
 * Holds the barcode screen's six view handles and one nullable Boolean variable, and offers
 * inflate and bind factories for R.layout.fragment_barcode. The protected constructor sets each
 * view once from positional arguments. The variable lives in mIsWestfield, which only this class
 * and its subclasses can assign, and getIsWestfield reads it back.
 */
package com.pritalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritalia.R;

public abstract class FragmentBarcodeBinding extends ViewDataBinding {
  /**
   * Protected so a subclass's setIsWestfield can store the value. As a boxed Boolean it can be
   * null, and it is null until a value is stored.
   */
  @Bindable
  protected Boolean mIsWestfield;

  @NonNull
  public final LinearLayout barcodeContainer;

  @NonNull
  public final RelativeLayout flipCardVerso;

  @NonNull
  public final TextView fragmentBarcodeBarcodeTextView;

  @NonNull
  public final ImageView fragmentBarcodeDataMatrixImageView;

  @NonNull
  public final TextView fragmentBarcodeHelpTextView;

  @NonNull
  public final ImageView fragmentBarcodeTurnButton;

  /**
   * Calls ViewDataBinding's constructor before storing the six views. The arguments are
   * positional, so the two ImageViews or the three TextViews could be swapped without a compile
   * error.
   */
  protected FragmentBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout barcodeContainer, RelativeLayout flipCardVerso,
      TextView fragmentBarcodeBarcodeTextView, ImageView fragmentBarcodeDataMatrixImageView,
      TextView fragmentBarcodeHelpTextView, ImageView fragmentBarcodeTurnButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeContainer = barcodeContainer;
    this.flipCardVerso = flipCardVerso;
    this.fragmentBarcodeBarcodeTextView = fragmentBarcodeBarcodeTextView;
    this.fragmentBarcodeDataMatrixImageView = fragmentBarcodeDataMatrixImageView;
    this.fragmentBarcodeHelpTextView = fragmentBarcodeHelpTextView;
    this.fragmentBarcodeTurnButton = fragmentBarcodeTurnButton;
  }

  /**
   * Left to the concrete subclass, which decides how a new value reaches mIsWestfield and the
   * views.
   */
  public abstract void setIsWestfield(@Nullable Boolean isWestfield);

  /**
   * Returns the stored value as it is, so the result can be null. Unboxing it straight into a
   * boolean would then throw NullPointerException.
   */
  @Nullable
  public Boolean getIsWestfield() {
    return mIsWestfield;
  }

  @NonNull
  public static FragmentBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and attaches to root only when root is non-null and attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBarcodeBinding>inflateInternal(inflater, R.layout.fragment_barcode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBarcodeBinding>inflateInternal(inflater, R.layout.fragment_barcode, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_barcode tree instead of inflating a new one, using the
   * default component.
   */
  public static FragmentBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBarcodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBarcodeBinding)bind(component, view, R.layout.fragment_barcode);
  }
}
