/*
 * Collects the timeline item's ten id-tagged views plus its root from an inflated tree and hands
 * them to TimelineItemEventBinding. It then keeps a single-flag dirty cycle that writes no view.
 * The root LinearLayout is itself the actuItem field, so no extra root field is kept.
 */
package com.pritalia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pritalia.R;

public class TimelineItemEventBindingImpl extends TimelineItemEventBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, actuItem, so the ten ids take slots 1 to 10 and mapBindings builds an
    // array of 11.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.actu_item_iv, 1);
    sViewsWithIds.put(R.id.news_bookmark, 2);
    sViewsWithIds.put(R.id.news_fid, 3);
    sViewsWithIds.put(R.id.news_fid_picto, 4);
    sViewsWithIds.put(R.id.news_fid_text, 5);
    sViewsWithIds.put(R.id.actu_item_txtType, 6);
    sViewsWithIds.put(R.id.actu_item_txtTitle, 7);
    sViewsWithIds.put(R.id.actu_item_button_1, 8);
    sViewsWithIds.put(R.id.actu_item_buttons_separator, 9);
    sViewsWithIds.put(R.id.actu_item_button_2, 10);
  }

  public TimelineItemEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private TimelineItemEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass field order, not slot order: actuItemButton2 takes
    // bindings[10] and actuItemTxtType takes bindings[6]. A mismatched type throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.view.View) bindings[9]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the root's layout tag through actuItem, which is the same view as root.
    this.actuItem.setTag(null);
    setRootTag(root);
    // Starts with the flag set and a pass requested, so hasPendingBindings is true until that pass
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the flag is the only effect of this pass, since nothing here reads data.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
