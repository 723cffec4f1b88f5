/*
 * Fills a classic service cell from three variables: the CenterService name and logo go to the
 * text and image views, and isVIPcategory with isWestfield picks the name colour. Each setter
 * stores its value, sets one bit of mDirtyFlags under the object lock and requests a rebind.
 * executeBindings then takes and clears all bits at once and updates only the views whose bits
 * were set; bit 0x8 means a full refresh and lies in every mask.
 */
package com.pritalia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinedor.proxyclient.model.remote.CenterService;
import com.pritalia.BR;
import com.pritalia.R;
import com.pritalia.binding.BindingAdaptersKt;

public class CellClassicServiceBindingImpl extends CellClassicServiceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only service_vip is located by id and lands in slot 3; the root, logo and name views are
    // located through binding tags in slots 0 to 2.
    sViewsWithIds.put(R.id.service_vip, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public CellClassicServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CellClassicServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the tags used to locate the bound views; serviceVip, found by id, is left as is.
    this.serviceLogo.setTag(null);
    this.serviceName.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the bits instead of adding to them: 0x8 lies in both masks of executeBindings, so
      // the next pass rewrites every view.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from any setter or invalidateAll until the next executeBindings clears the bits.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false for any id other than the three variables. A value for isVIPcategory must be a
   * non-null Boolean, since it is unboxed into a boolean parameter.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.service == variableId) {
      setService((com.prinedor.proxyclient.model.remote.CenterService) variable);
    }
    else if (BR.isWestfield == variableId) {
      setIsWestfield((java.lang.Boolean) variable);
    }
    else if (BR.isVIPcategory == variableId) {
      setIsVIPcategory((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setService(@Nullable CenterService service) {
    this.mService = service;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.service);
    super.requestRebind();
  }

  public void setIsWestfield(@Nullable Boolean isWestfield) {
    this.mIsWestfield = isWestfield;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isWestfield);
    super.requestRebind();
  }

  public void setIsVIPcategory(boolean isVIPcategory) {
    this.mIsVIPcategory = isVIPcategory;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.isVIPcategory);
    super.requestRebind();
  }

  /**
   * No observable fields are registered, because the constructor passes a local field count of 0,
   * so there is nothing to react to.
   */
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
    CenterService service = mService;
    java.lang.Boolean isWestfield = mIsWestfield;
    boolean isVIPcategory = mIsVIPcategory;
    java.lang.String serviceName1 = null;
    java.lang.String serviceLogo1 = null;
    int nameColor = 0;
    // Mask 0x9 is service plus full refresh. After only setService, dirtyFlags is 0x1, so this
    // block runs and the colour block is skipped. A null service clears the text and passes null
    // to setImageUrl.
    if ((dirtyFlags & 0x9L) != 0) {
      if (service != null) {
        serviceName1 = service.getName();
        serviceLogo1 = service.getLogo();
      }
      BindingAdaptersKt.setImageUrl(this.serviceLogo, serviceLogo1);
      this.serviceName.setText(serviceName1);
    }
    // Mask 0xe covers both flags plus full refresh. safeUnbox treats a null isWestfield as false,
    // so isVIPcategory true with null gives WHITE, true with true gives BLACK, and false gives
    // BLACK.
    if ((dirtyFlags & 0xeL) != 0) {
      nameColor = getColorFromResource(this.serviceName,
          isVIPcategory && !androidx.databinding.ViewDataBinding.safeUnbox(isWestfield) ? R.color.WHITE : R.color.BLACK);
      this.serviceName.setTextColor(nameColor);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): service
      flag 1 (0x2L): isWestfield
      flag 2 (0x4L): isVIPcategory
      flag 3 (0x8L): null
  flag mapping end*/
}
