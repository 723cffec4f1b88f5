/*
 * Fills the container_main view handles and applies named styles to seven text views. The static
 * table maps 32 view ids to slots 9 to 40 of a 41-slot array. Slots 0 to 8 hold the root,
 * container and the seven styled views, which mapBindings finds by their layout tags. The
 * constructor unpacks the array, clears those nine tags, stores itself on the root and calls
 * invalidateAll, which sets bit 0x1 of mDirtyFlags and requests a rebind. executeBindings then
 * clears the flags under the lock and, while the bit is set, passes each styled view and its key
 * to BindingAdaptersKt.setDynamicStyle.
 */
package com.pritalia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pritalia.R;
import com.pritalia.binding.BindingAdaptersKt;

public class ContainerMainBindingImpl extends ContainerMainBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots run in listed order, from 9 for R.id.login_incitation up to 40 for
    // R.id.notices_banner_details. The constructor reads slot 36, for example, as the
    // CustomBottomNavigationView tabBar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.login_incitation, 9);
    sViewsWithIds.put(R.id.blur_image, 10);
    sViewsWithIds.put(R.id.container_content, 11);
    sViewsWithIds.put(R.id.map_banner_click_store, 12);
    sViewsWithIds.put(R.id.map_banner_click_store_cross, 13);
    sViewsWithIds.put(R.id.map_banner_click_store_label, 14);
    sViewsWithIds.put(R.id.container_mainLayout, 15);
    sViewsWithIds.put(R.id.loader, 16);
    sViewsWithIds.put(R.id.bookmarked_banner, 17);
    sViewsWithIds.put(R.id.bookmarked_banner_label, 18);
    sViewsWithIds.put(R.id.toolbar_layout, 19);
    sViewsWithIds.put(R.id.notification, 20);
    sViewsWithIds.put(R.id.chevron_notif, 21);
    sViewsWithIds.put(R.id.notification_title, 22);
    sViewsWithIds.put(R.id.notification_subtitle, 23);
    sViewsWithIds.put(R.id.notification_image, 24);
    sViewsWithIds.put(R.id.container_toolbar, 25);
    sViewsWithIds.put(R.id.toolbar_logo, 26);
    sViewsWithIds.put(R.id.tuto_container_homepage, 27);
    sViewsWithIds.put(R.id.tuto_animation_container, 28);
    sViewsWithIds.put(R.id.tuto_balls, 29);
    sViewsWithIds.put(R.id.tuto_close, 30);
    sViewsWithIds.put(R.id.tuto_image, 31);
    sViewsWithIds.put(R.id.tuto_visits_container_homepage, 32);
    sViewsWithIds.put(R.id.tuto_visits_animation_container, 33);
    sViewsWithIds.put(R.id.tuto_visits_close, 34);
    sViewsWithIds.put(R.id.tuto_visits_image, 35);
    sViewsWithIds.put(R.id.tab_bar, 36);
    sViewsWithIds.put(R.id.notices_banner, 37);
    sViewsWithIds.put(R.id.notices_banner_close_btn, 38);
    sViewsWithIds.put(R.id.notices_banner_image, 39);
    sViewsWithIds.put(R.id.notices_banner_details, 40);
  }

  /**
   * mapBindings returns 41 slots, indexes 0 to 40, one per field of ContainerMainBinding. The
   * count has to stay above the highest slot in the table.
   */
  public ContainerMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
  }
  private ContainerMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow ContainerMainBinding's alphabetical parameter order, not slot order. So
    // blurImage comes first, from slot 10, and drawerLayout, the root, comes from slot 0. A local
    // field count of 0 means no observable fields are watched.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[15]
        , (com.pritalia.ui.widget.Toolbar) bindings[25]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.ProgressBar) bindings[16]
        , (android.view.View) bindings[9]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[37]
        , (android.widget.ImageButton) bindings[38]
        , (android.widget.TextView) bindings[40]
        , (android.widget.ImageView) bindings[39]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[22]
        , (com.pritalia.ui.widget.CustomBottomNavigationView) bindings[36]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.TextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[28]
        , (android.widget.ImageView) bindings[29]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.FrameLayout) bindings[27]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[31]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[33]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[34]
        , (android.widget.FrameLayout) bindings[32]
        , (android.widget.ImageView) bindings[35]
        , (android.widget.TextView) bindings[6]
        );
    // These nine views are exactly the ones absent from sViewsWithIds: the root, container and the
    // seven views styled in executeBindings.
    this.container.setTag(null);
    this.drawerLayout.setTag(null);
    this.noticesBannerTitle.setTag(null);
    this.toolbarTitle.setTag(null);
    this.tutoBody.setTag(null);
    this.tutoCta.setTag(null);
    this.tutoTitle.setTag(null);
    this.tutoVisitsBody.setTag(null);
    this.tutoVisitsTitle.setTag(null);
    // Stores this binding on the root view, so a later lookup on that view returns this instance
    // rather than mapping again.
    setRootTag(root);
    // Triggers the first styling pass. Without it, the seven views stay unstyled until something
    // else invalidates the binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Only bit 0x1 is used. The lock pairs with the read-and-clear in executeBindings, so a
    // request made mid-pass is not dropped.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports true while any bit is set, including the all-ones starting value that stands until
    // the constructor's invalidateAll replaces it with 0x1.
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
    // No observable fields are registered, so no change callback can call for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and zeroes the flags in one locked step. An invalidateAll arriving afterwards sets
    // the bit again and schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // For example, after invalidateAll the flags are 0x1, the test passes and all seven calls run.
    // A pass that starts with flags 0 skips every one of them.
    if ((dirtyFlags & 0x1L) != 0) {
      BindingAdaptersKt.setDynamicStyle(this.noticesBannerTitle, "carousel_title");
      BindingAdaptersKt.setDynamicStyle(this.toolbarTitle, "");
      // tutoBody and tutoVisitsBody share the key tuto_body, and the two tutorial title views
      // share tuto_title, so both tutorial panels are styled alike.
      BindingAdaptersKt.setDynamicStyle(this.tutoBody, "tuto_body");
      BindingAdaptersKt.setDynamicStyle(this.tutoCta, "tuto_cta");
      BindingAdaptersKt.setDynamicStyle(this.tutoTitle, "tuto_title");
      BindingAdaptersKt.setDynamicStyle(this.tutoVisitsBody, "tuto_body");
      BindingAdaptersKt.setDynamicStyle(this.tutoVisitsTitle, "tuto_title");
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
