/*
 * Colours the barcode card from one nullable Boolean, isWestfield, and otherwise only locates the
 * barcode views for the caller. setIsWestfield stores the value, sets bit 0x1 of mDirtyFlags under
 * the object lock, notifies observers of BR.isWestfield and requests a rebind. executeBindings
 * later takes and clears the bits and sets the background of flipCardVerso when 0x1 or the
 * full-refresh bit 0x2 is set.
 */
package com.pritalia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pritalia.BR;
import com.pritalia.R;

/**
 * Binding for R.layout.fragment_barcode: the card behind the barcode takes the Westfield colour when
 * isWestfield is true, the centre colour otherwise.
 */
public class FragmentBarcodeBindingImpl extends FragmentBarcodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.barcode_container, 2);
    sViewsWithIds.put(R.id.fragment_barcode_data_matrix_image_view, 3);
    sViewsWithIds.put(R.id.fragment_barcode_barcode_text_view, 4);
    sViewsWithIds.put(R.id.fragment_barcode_help_text_view, 5);
    // These five views have ids but no expressions and fill slots 2 to 6 by id; flipCardVerso in
    // slot 1 and the root FrameLayout in slot 0 are found by binding tag.
    sViewsWithIds.put(R.id.fragment_barcode_turn_button, 6);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentBarcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentBarcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, so slots go in as 2, 1, 4, 3, 5, 6; slots 4
    // and 5 are both TextViews and 3 and 6 both ImageViews, so swapping either pair would still
    // pass the casts but bind the wrong views.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        );
    // Only the tag-located flipCardVerso and root get their tags cleared.
    this.flipCardVerso.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is inside the 0x3 mask, so the first pass colours the card even before isWestfield is
      // set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Other ids return false; null is accepted, while a value that is not a Boolean throws
    // ClassCastException.
    if (BR.isWestfield == variableId) {
      setIsWestfield((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setIsWestfield(@Nullable java.lang.Boolean IsWestfield) {
    this.mIsWestfield = IsWestfield;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isWestfield);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isWestfield = mIsWestfield;
    if ((dirtyFlags & 0x3L) != 0) {
      // safeUnbox turns null into false, so an unset or null isWestfield gives center_color;
      // getColorFromResource resolves the colour through flipCardVerso on each pass.
      this.flipCardVerso.setBackgroundColor(ViewDataBinding.safeUnbox(isWestfield)
          ? getColorFromResource(this.flipCardVerso, R.color.westfield_secondary_dark)
          : getColorFromResource(this.flipCardVerso, R.color.center_color));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): isWestfield
      flag 1 (0x2L): null
  flag mapping end*/
}
