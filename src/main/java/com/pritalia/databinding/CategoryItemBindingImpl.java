/*
 * Concrete binding for category_item that copies the category's name into the title TextView.
 * Setters record changes as bits in mDirtyFlags under the object's lock and then request a rebind.
 * executeBindings later takes and clears those bits, so several changes made before it runs cause
 * one update.
 */
package com.pritalia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinedor.proxyclient.model.remote.RetailerCategory;
import com.pritalia.BR;
import com.pritalia.R;

public class CategoryItemBindingImpl extends CategoryItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public CategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 2 views from the root: index 0 is the root LinearLayout and index 1 is
    // the title TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    // Clearing these view tags removes the layout tags that mapBindings used to find the views.
    // setRootTag then marks the root with this binding.
    this.boutiqueItemCatTxtTitle.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit. Once it is set, the 0x3 mask in executeBindings matches,
      // and the title is rebound even when no category was ever set.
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
    if (BR.storeCategory == variableId) {
      setStoreCategory((com.prinedor.proxyclient.model.remote.RetailerCategory) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setStoreCategory(@Nullable RetailerCategory storeCategory) {
    // The field is written before bit 0x1 is raised, so the next executeBindings reads the new
    // category.
    this.mStoreCategory = storeCategory;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.storeCategory);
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
    RetailerCategory storeCategory = mStoreCategory;
    java.lang.String storeCategoryName = null;
    // Mask 0x3 covers both the category bit and the invalidate-all bit. A null category leaves
    // storeCategoryName null, so setText clears the title.
    if ((dirtyFlags & 0x3L) != 0) {
      if (storeCategory != null) {
        storeCategoryName = storeCategory.getName();
      }
      this.boutiqueItemCatTxtTitle.setText(storeCategoryName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): storeCategory
      flag 1 (0x2L): null
  flag mapping end*/
}
