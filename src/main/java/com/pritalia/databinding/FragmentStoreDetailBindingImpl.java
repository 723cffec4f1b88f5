/*
 * Fills the store detail binding from an inflated tree and keeps one bound value, statusStore, in
 * sync with the new-store label. mapBindings collects 60 views into an array whose slots come from
 * sViewsWithIds, and the private constructor hands them, cast, to the superclass. In mDirtyFlags,
 * bit 0x1 marks a changed statusStore and bit 0x2 marks a full rebind. setStatusStore and
 * invalidateAll set bits under the object's lock and request a rebind. executeBindings later takes
 * and clears the bits and writes the text if either bit is set; it writes no other view.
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
 * Binding for R.layout.fragment_store_detail: statusStore is the text of the new-store label.
 */
public class FragmentStoreDetailBindingImpl extends FragmentStoreDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts, so no slots are reserved for nested bindings.
    sIncludes = null;
    // Slots start at 2 because slot 0 is the root ConstraintLayout and slot 1 is a view with no id
    // entry here, which mapBindings locates through its binding tag instead. The last slot is 59,
    // so mapBindings is asked for 60.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_store_detail_refresh, 2);
    sViewsWithIds.put(R.id.fragment_store_detail_main_layout, 3);
    sViewsWithIds.put(R.id.fragment_store_detail_logo_image_view, 4);
    sViewsWithIds.put(R.id.store_bookmark, 5);
    sViewsWithIds.put(R.id.store_details_visits, 6);
    sViewsWithIds.put(R.id.store_details_visits_number, 7);
    sViewsWithIds.put(R.id.fragment_store_detail_description_layout, 8);
    sViewsWithIds.put(R.id.fragment_store_detail_description_text_view, 9);
    sViewsWithIds.put(R.id.info_icon, 10);
    sViewsWithIds.put(R.id.btn_show_info_more, 11);
    sViewsWithIds.put(R.id.fragment_store_detail_location_layout, 12);
    sViewsWithIds.put(R.id.fragment_store_detail_location_text_view, 13);
    sViewsWithIds.put(R.id.fragment_store_detail_schedules_layout, 14);
    sViewsWithIds.put(R.id.fragment_store_detail_schedules_text_view, 15);
    sViewsWithIds.put(R.id.fragment_store_detail_website_layout, 16);
    sViewsWithIds.put(R.id.fragment_store_detail_website_text_view, 17);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_container, 18);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_label, 19);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_loading, 20);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_not_logged, 21);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_not_logged_body, 22);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_not_logged_cta_connection, 23);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_logged, 24);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_description_container, 25);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_description_queue_time_container, 26);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_description_queue_time, 27);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_description_next_schedule_container, 28);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_description_next_schedule, 29);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_queue_entry_container, 30);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_queue_entry_label, 31);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_schedule_entry_container, 32);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_schedule_entry_label, 33);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_see_all, 34);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_active_container, 35);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_active_your_entry, 36);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_active_your_turn, 37);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_active_timer, 38);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_active_checkin_description, 39);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_active_other_slots, 40);
    sViewsWithIds.put(R.id.fragment_store_detail_queuing_service_active_cancel, 41);
    sViewsWithIds.put(R.id.fragment_store_detail_available_service_layout, 42);
    sViewsWithIds.put(R.id.fragment_store_detail_available_service_label, 43);
    sViewsWithIds.put(R.id.fragment_store_detail_available_service_recycler_view, 44);
    sViewsWithIds.put(R.id.fragment_store_detail_offer_layout, 45);
    sViewsWithIds.put(R.id.fragment_store_detail_offer_label, 46);
    sViewsWithIds.put(R.id.fragment_store_detail_offer_see_all, 47);
    sViewsWithIds.put(R.id.fragment_store_detail_offer_recycler_view, 48);
    sViewsWithIds.put(R.id.fragment_store_detail_offer_no_offer, 49);
    sViewsWithIds.put(R.id.fragment_store_detail_empty_offers, 50);
    sViewsWithIds.put(R.id.fragment_store_detail_news_layout, 51);
    sViewsWithIds.put(R.id.fragment_store_detail_news_label, 52);
    sViewsWithIds.put(R.id.fragment_store_detail_news_see_all, 53);
    sViewsWithIds.put(R.id.fragment_store_detail_news_recycler_view, 54);
    sViewsWithIds.put(R.id.fragment_store_detail_related_store_layout, 55);
    sViewsWithIds.put(R.id.fragment_store_detail_related_store_label, 56);
    sViewsWithIds.put(R.id.fragment_store_detail_related_store_see_all, 57);
    sViewsWithIds.put(R.id.fragment_store_detail_related_store_recycler_view, 58);
    sViewsWithIds.put(R.id.fragment_store_detail_option_footer_view, 59);
  }

  public FragmentStoreDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 60 must cover the highest slot, 59, or mapBindings would write past the end of the
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
  }
  private FragmentStoreDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts are matched by position to the superclass constructor's parameters, which are not in
    // slot order; bindings[0] and bindings[1] are the two slots without an id entry. Changing a
    // view's type or id in the layout means redoing these casts, since a type mismatch throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[11]
        , (android.widget.TextView) bindings[43]
        , (android.widget.LinearLayout) bindings[42]
        , (androidx.recyclerview.widget.RecyclerView) bindings[44]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (com.pritalia.ui.widget.UnScrollableTextView) bindings[9]
        , (android.widget.LinearLayout) bindings[50]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ScrollView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[52]
        , (android.widget.LinearLayout) bindings[51]
        , (androidx.recyclerview.widget.RecyclerView) bindings[54]
        , (android.widget.LinearLayout) bindings[53]
        , (android.widget.TextView) bindings[46]
        , (android.widget.LinearLayout) bindings[45]
        , (android.widget.TextView) bindings[49]
        , (androidx.recyclerview.widget.RecyclerView) bindings[48]
        , (android.widget.LinearLayout) bindings[47]
        , (com.pritalia.ui.component.OptionFooterView) bindings[59]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[41]
        , (android.widget.TextView) bindings[39]
        , (android.widget.LinearLayout) bindings[35]
        , (android.widget.TextView) bindings[40]
        , (android.widget.TextView) bindings[38]
        , (android.widget.TextView) bindings[36]
        , (android.widget.TextView) bindings[37]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.TextView) bindings[29]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.TextView) bindings[27]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.widget.RelativeLayout) bindings[30]
        , (android.widget.TextView) bindings[31]
        , (android.widget.RelativeLayout) bindings[32]
        , (android.widget.TextView) bindings[33]
        , (android.widget.LinearLayout) bindings[34]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        , (android.widget.TextView) bindings[56]
        , (android.widget.LinearLayout) bindings[55]
        , (androidx.recyclerview.widget.RecyclerView) bindings[58]
        , (android.widget.LinearLayout) bindings[57]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    // Removes the tags that mapBindings used to find these two views, now that both sit in fields.
    this.fragmentStoreDetailNewStore.setTag(null);
    this.fragmentStoreDetailParentLayout.setTag(null);
    setRootTag(root);
    // Sets 0x2, so the first pass writes the label from the current mStatusStore even if
    // setStatusStore is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because 0x2 alone
      // passes the 0x3 test in executeBindings.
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
    // Only the statusStore id is accepted; any other id leaves state untouched and returns false,
    // so the caller can tell the value was not applied. A value that is not a String throws
    // ClassCastException at the cast.
    if (BR.statusStore == variableId) {
      setStatusStore((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the value first, then sets bit 0x1 under the lock; the lock guards the flags, not
   * mStatusStore. notifyPropertyChanged then tells observers of BR.statusStore, and requestRebind
   * schedules the write. Example: flags at 0 become 0x1, and 0x1 & 0x3 is 1, so the next pass sets
   * the label.
   */
  public void setStatusStore(@Nullable java.lang.String StatusStore) {
    this.mStatusStore = StatusStore;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.statusStore);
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
      // Because the bits are taken and cleared under the lock, a setter call during this pass sets
      // a fresh bit and gets its own later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The value is read once into a local, so the check and the write use the same value.
    java.lang.String statusStore = mStatusStore;
    // 0x3 covers both bits, so either a changed statusStore or a full invalidate rewrites the
    // label. A null statusStore gives an empty label.
    if ((dirtyFlags & 0x3L) != 0) {
      this.fragmentStoreDetailNewStore.setText(statusStore);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): statusStore
      flag 1 (0x2L): null
  flag mapping end*/
}
