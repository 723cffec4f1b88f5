/*
 * Holds typed references to the views of the fragment_store_detail layout, plus one bindable
 * status string, so a screen can reach those views without looking them up. Instances come only
 * through the static inflate and bind methods. Each of them hands R.layout.fragment_store_detail
 * to ViewDataBinding, which creates or walks the view tree and returns an instance typed as this
 * class. The protected constructor receives the views already located and stores each one once in
 * a final field. The status string is read through getStatusStore and written through
 * setStatusStore, which a subclass must implement.
 */
package com.pritalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pritalia.R;
import com.pritalia.ui.component.OptionFooterView;
import com.pritalia.ui.widget.UnScrollableTextView;

/**
 * This class is abstract because setStatusStore has no body here, so any instance returned from
 * inflate or bind is of a subclass. Callers still use this type to reach the view fields and the
 * status accessors.
 */
public abstract class FragmentStoreDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShowInfoMore;

  @NonNull
  public final TextView fragmentStoreDetailAvailableServiceLabel;

  @NonNull
  public final LinearLayout fragmentStoreDetailAvailableServiceLayout;

  /**
   * Only the RecyclerView itself is held here, and this class sets no adapter or layout manager on
   * it. The code owning the binding has to attach both before the list can display any items.
   */
  @NonNull
  public final RecyclerView fragmentStoreDetailAvailableServiceRecyclerView;

  @NonNull
  public final ConstraintLayout fragmentStoreDetailDescriptionLayout;

  /**
   * This field is typed as the project's UnScrollableTextView rather than a plain TextView, so
   * members that widget adds are reachable without a cast. If the view type in the layout changes,
   * this field, its constructor parameter and its assignment must change together.
   */
  @NonNull
  public final UnScrollableTextView fragmentStoreDetailDescriptionTextView;

  @NonNull
  public final LinearLayout fragmentStoreDetailEmptyOffers;

  @NonNull
  public final LinearLayout fragmentStoreDetailLocationLayout;

  @NonNull
  public final TextView fragmentStoreDetailLocationTextView;

  @NonNull
  public final ImageView fragmentStoreDetailLogoImageView;

  /**
   * Holding this ScrollView alongside the SwipeRefreshLayout below lets the owning code scroll the
   * content and drive the refresh indicator through the same binding object.
   */
  @NonNull
  public final ScrollView fragmentStoreDetailMainLayout;

  @NonNull
  public final TextView fragmentStoreDetailNewStore;

  @NonNull
  public final TextView fragmentStoreDetailNewsLabel;

  @NonNull
  public final LinearLayout fragmentStoreDetailNewsLayout;

  @NonNull
  public final RecyclerView fragmentStoreDetailNewsRecyclerView;

  @NonNull
  public final LinearLayout fragmentStoreDetailNewsSeeAll;

  @NonNull
  public final TextView fragmentStoreDetailOfferLabel;

  @NonNull
  public final LinearLayout fragmentStoreDetailOfferLayout;

  @NonNull
  public final TextView fragmentStoreDetailOfferNoOffer;

  @NonNull
  public final RecyclerView fragmentStoreDetailOfferRecyclerView;

  @NonNull
  public final LinearLayout fragmentStoreDetailOfferSeeAll;

  /**
   * This field is typed as the project's OptionFooterView, so that widget's own methods can be
   * called on this reference directly.
   */
  @NonNull
  public final OptionFooterView fragmentStoreDetailOptionFooterView;

  @NonNull
  public final ConstraintLayout fragmentStoreDetailParentLayout;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceActiveCancel;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceActiveCheckinDescription;

  @NonNull
  public final LinearLayout fragmentStoreDetailQueuingServiceActiveContainer;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceActiveOtherSlots;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceActiveTimer;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceActiveYourEntry;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceActiveYourTurn;

  @NonNull
  public final LinearLayout fragmentStoreDetailQueuingServiceContainer;

  @NonNull
  public final LinearLayout fragmentStoreDetailQueuingServiceDescriptionContainer;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceDescriptionNextSchedule;

  @NonNull
  public final LinearLayout fragmentStoreDetailQueuingServiceDescriptionNextScheduleContainer;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceDescriptionQueueTime;

  @NonNull
  public final LinearLayout fragmentStoreDetailQueuingServiceDescriptionQueueTimeContainer;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceLabel;

  /**
   * The queuing section keeps the loading, logged and not-logged containers as separate fields.
   * Nothing in this class chooses among them, so deciding which one is visible is left to the code
   * holding the binding.
   */
  @NonNull
  public final LinearLayout fragmentStoreDetailQueuingServiceLoading;

  @NonNull
  public final LinearLayout fragmentStoreDetailQueuingServiceLogged;

  @NonNull
  public final LinearLayout fragmentStoreDetailQueuingServiceNotLogged;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceNotLoggedBody;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceNotLoggedCtaConnection;

  @NonNull
  public final RelativeLayout fragmentStoreDetailQueuingServiceQueueEntryContainer;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceQueueEntryLabel;

  @NonNull
  public final RelativeLayout fragmentStoreDetailQueuingServiceScheduleEntryContainer;

  @NonNull
  public final TextView fragmentStoreDetailQueuingServiceScheduleEntryLabel;

  @NonNull
  public final LinearLayout fragmentStoreDetailQueuingServiceSeeAll;

  /**
   * This class registers no refresh listener and never changes the refreshing state. Both are the
   * caller's job through this reference.
   */
  @NonNull
  public final SwipeRefreshLayout fragmentStoreDetailRefresh;

  @NonNull
  public final TextView fragmentStoreDetailRelatedStoreLabel;

  @NonNull
  public final LinearLayout fragmentStoreDetailRelatedStoreLayout;

  @NonNull
  public final RecyclerView fragmentStoreDetailRelatedStoreRecyclerView;

  @NonNull
  public final LinearLayout fragmentStoreDetailRelatedStoreSeeAll;

  @NonNull
  public final LinearLayout fragmentStoreDetailSchedulesLayout;

  @NonNull
  public final TextView fragmentStoreDetailSchedulesTextView;

  @NonNull
  public final LinearLayout fragmentStoreDetailWebsiteLayout;

  @NonNull
  public final TextView fragmentStoreDetailWebsiteTextView;

  @NonNull
  public final ImageView infoIcon;

  /**
   * No click handling is set on this image here, so any listener has to be attached by the code
   * that owns the binding.
   */
  @NonNull
  public final ImageView storeBookmark;

  @NonNull
  public final LinearLayout storeDetailsVisits;

  @NonNull
  public final TextView storeDetailsVisitsNumber;

  @Bindable
  protected String mStatusStore;

  /**
   * The constructor takes the binding component, the root view and the count of observed local
   * fields for ViewDataBinding. After those come one argument per view field, in the same order as
   * the field declarations. Adding a view therefore needs a matching field, parameter and
   * assignment, kept in that order.
   */
  protected FragmentStoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnShowInfoMore, TextView fragmentStoreDetailAvailableServiceLabel,
      LinearLayout fragmentStoreDetailAvailableServiceLayout,
      RecyclerView fragmentStoreDetailAvailableServiceRecyclerView,
      ConstraintLayout fragmentStoreDetailDescriptionLayout,
      UnScrollableTextView fragmentStoreDetailDescriptionTextView,
      LinearLayout fragmentStoreDetailEmptyOffers, LinearLayout fragmentStoreDetailLocationLayout,
      TextView fragmentStoreDetailLocationTextView, ImageView fragmentStoreDetailLogoImageView,
      ScrollView fragmentStoreDetailMainLayout, TextView fragmentStoreDetailNewStore,
      TextView fragmentStoreDetailNewsLabel, LinearLayout fragmentStoreDetailNewsLayout,
      RecyclerView fragmentStoreDetailNewsRecyclerView,
      LinearLayout fragmentStoreDetailNewsSeeAll, TextView fragmentStoreDetailOfferLabel,
      LinearLayout fragmentStoreDetailOfferLayout, TextView fragmentStoreDetailOfferNoOffer,
      RecyclerView fragmentStoreDetailOfferRecyclerView,
      LinearLayout fragmentStoreDetailOfferSeeAll,
      OptionFooterView fragmentStoreDetailOptionFooterView,
      ConstraintLayout fragmentStoreDetailParentLayout,
      TextView fragmentStoreDetailQueuingServiceActiveCancel,
      TextView fragmentStoreDetailQueuingServiceActiveCheckinDescription,
      LinearLayout fragmentStoreDetailQueuingServiceActiveContainer,
      TextView fragmentStoreDetailQueuingServiceActiveOtherSlots,
      TextView fragmentStoreDetailQueuingServiceActiveTimer,
      TextView fragmentStoreDetailQueuingServiceActiveYourEntry,
      TextView fragmentStoreDetailQueuingServiceActiveYourTurn,
      LinearLayout fragmentStoreDetailQueuingServiceContainer,
      LinearLayout fragmentStoreDetailQueuingServiceDescriptionContainer,
      TextView fragmentStoreDetailQueuingServiceDescriptionNextSchedule,
      LinearLayout fragmentStoreDetailQueuingServiceDescriptionNextScheduleContainer,
      TextView fragmentStoreDetailQueuingServiceDescriptionQueueTime,
      LinearLayout fragmentStoreDetailQueuingServiceDescriptionQueueTimeContainer,
      TextView fragmentStoreDetailQueuingServiceLabel,
      LinearLayout fragmentStoreDetailQueuingServiceLoading,
      LinearLayout fragmentStoreDetailQueuingServiceLogged,
      LinearLayout fragmentStoreDetailQueuingServiceNotLogged,
      TextView fragmentStoreDetailQueuingServiceNotLoggedBody,
      TextView fragmentStoreDetailQueuingServiceNotLoggedCtaConnection,
      RelativeLayout fragmentStoreDetailQueuingServiceQueueEntryContainer,
      TextView fragmentStoreDetailQueuingServiceQueueEntryLabel,
      RelativeLayout fragmentStoreDetailQueuingServiceScheduleEntryContainer,
      TextView fragmentStoreDetailQueuingServiceScheduleEntryLabel,
      LinearLayout fragmentStoreDetailQueuingServiceSeeAll,
      SwipeRefreshLayout fragmentStoreDetailRefresh,
      TextView fragmentStoreDetailRelatedStoreLabel,
      LinearLayout fragmentStoreDetailRelatedStoreLayout,
      RecyclerView fragmentStoreDetailRelatedStoreRecyclerView,
      LinearLayout fragmentStoreDetailRelatedStoreSeeAll,
      LinearLayout fragmentStoreDetailSchedulesLayout,
      TextView fragmentStoreDetailSchedulesTextView,
      LinearLayout fragmentStoreDetailWebsiteLayout, TextView fragmentStoreDetailWebsiteTextView,
      ImageView infoIcon, ImageView storeBookmark, LinearLayout storeDetailsVisits,
      TextView storeDetailsVisitsNumber) {
    // Java requires the super call to come first, so ViewDataBinding records the component, the
    // root and the field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a parameter straight into its final field with no null check. The
    // @NonNull markers therefore depend on the caller passing a real view for every parameter.
    this.btnShowInfoMore = btnShowInfoMore;
    this.fragmentStoreDetailAvailableServiceLabel = fragmentStoreDetailAvailableServiceLabel;
    this.fragmentStoreDetailAvailableServiceLayout = fragmentStoreDetailAvailableServiceLayout;
    this.fragmentStoreDetailAvailableServiceRecyclerView = fragmentStoreDetailAvailableServiceRecyclerView;
    this.fragmentStoreDetailDescriptionLayout = fragmentStoreDetailDescriptionLayout;
    this.fragmentStoreDetailDescriptionTextView = fragmentStoreDetailDescriptionTextView;
    this.fragmentStoreDetailEmptyOffers = fragmentStoreDetailEmptyOffers;
    this.fragmentStoreDetailLocationLayout = fragmentStoreDetailLocationLayout;
    this.fragmentStoreDetailLocationTextView = fragmentStoreDetailLocationTextView;
    this.fragmentStoreDetailLogoImageView = fragmentStoreDetailLogoImageView;
    this.fragmentStoreDetailMainLayout = fragmentStoreDetailMainLayout;
    this.fragmentStoreDetailNewStore = fragmentStoreDetailNewStore;
    this.fragmentStoreDetailNewsLabel = fragmentStoreDetailNewsLabel;
    this.fragmentStoreDetailNewsLayout = fragmentStoreDetailNewsLayout;
    this.fragmentStoreDetailNewsRecyclerView = fragmentStoreDetailNewsRecyclerView;
    this.fragmentStoreDetailNewsSeeAll = fragmentStoreDetailNewsSeeAll;
    this.fragmentStoreDetailOfferLabel = fragmentStoreDetailOfferLabel;
    this.fragmentStoreDetailOfferLayout = fragmentStoreDetailOfferLayout;
    this.fragmentStoreDetailOfferNoOffer = fragmentStoreDetailOfferNoOffer;
    this.fragmentStoreDetailOfferRecyclerView = fragmentStoreDetailOfferRecyclerView;
    this.fragmentStoreDetailOfferSeeAll = fragmentStoreDetailOfferSeeAll;
    this.fragmentStoreDetailOptionFooterView = fragmentStoreDetailOptionFooterView;
    this.fragmentStoreDetailParentLayout = fragmentStoreDetailParentLayout;
    this.fragmentStoreDetailQueuingServiceActiveCancel = fragmentStoreDetailQueuingServiceActiveCancel;
    this.fragmentStoreDetailQueuingServiceActiveCheckinDescription = fragmentStoreDetailQueuingServiceActiveCheckinDescription;
    this.fragmentStoreDetailQueuingServiceActiveContainer = fragmentStoreDetailQueuingServiceActiveContainer;
    this.fragmentStoreDetailQueuingServiceActiveOtherSlots = fragmentStoreDetailQueuingServiceActiveOtherSlots;
    this.fragmentStoreDetailQueuingServiceActiveTimer = fragmentStoreDetailQueuingServiceActiveTimer;
    this.fragmentStoreDetailQueuingServiceActiveYourEntry = fragmentStoreDetailQueuingServiceActiveYourEntry;
    this.fragmentStoreDetailQueuingServiceActiveYourTurn = fragmentStoreDetailQueuingServiceActiveYourTurn;
    this.fragmentStoreDetailQueuingServiceContainer = fragmentStoreDetailQueuingServiceContainer;
    this.fragmentStoreDetailQueuingServiceDescriptionContainer = fragmentStoreDetailQueuingServiceDescriptionContainer;
    this.fragmentStoreDetailQueuingServiceDescriptionNextSchedule = fragmentStoreDetailQueuingServiceDescriptionNextSchedule;
    this.fragmentStoreDetailQueuingServiceDescriptionNextScheduleContainer = fragmentStoreDetailQueuingServiceDescriptionNextScheduleContainer;
    this.fragmentStoreDetailQueuingServiceDescriptionQueueTime = fragmentStoreDetailQueuingServiceDescriptionQueueTime;
    this.fragmentStoreDetailQueuingServiceDescriptionQueueTimeContainer = fragmentStoreDetailQueuingServiceDescriptionQueueTimeContainer;
    this.fragmentStoreDetailQueuingServiceLabel = fragmentStoreDetailQueuingServiceLabel;
    this.fragmentStoreDetailQueuingServiceLoading = fragmentStoreDetailQueuingServiceLoading;
    this.fragmentStoreDetailQueuingServiceLogged = fragmentStoreDetailQueuingServiceLogged;
    this.fragmentStoreDetailQueuingServiceNotLogged = fragmentStoreDetailQueuingServiceNotLogged;
    this.fragmentStoreDetailQueuingServiceNotLoggedBody = fragmentStoreDetailQueuingServiceNotLoggedBody;
    this.fragmentStoreDetailQueuingServiceNotLoggedCtaConnection = fragmentStoreDetailQueuingServiceNotLoggedCtaConnection;
    this.fragmentStoreDetailQueuingServiceQueueEntryContainer = fragmentStoreDetailQueuingServiceQueueEntryContainer;
    this.fragmentStoreDetailQueuingServiceQueueEntryLabel = fragmentStoreDetailQueuingServiceQueueEntryLabel;
    this.fragmentStoreDetailQueuingServiceScheduleEntryContainer = fragmentStoreDetailQueuingServiceScheduleEntryContainer;
    this.fragmentStoreDetailQueuingServiceScheduleEntryLabel = fragmentStoreDetailQueuingServiceScheduleEntryLabel;
    this.fragmentStoreDetailQueuingServiceSeeAll = fragmentStoreDetailQueuingServiceSeeAll;
    this.fragmentStoreDetailRefresh = fragmentStoreDetailRefresh;
    this.fragmentStoreDetailRelatedStoreLabel = fragmentStoreDetailRelatedStoreLabel;
    this.fragmentStoreDetailRelatedStoreLayout = fragmentStoreDetailRelatedStoreLayout;
    this.fragmentStoreDetailRelatedStoreRecyclerView = fragmentStoreDetailRelatedStoreRecyclerView;
    this.fragmentStoreDetailRelatedStoreSeeAll = fragmentStoreDetailRelatedStoreSeeAll;
    this.fragmentStoreDetailSchedulesLayout = fragmentStoreDetailSchedulesLayout;
    this.fragmentStoreDetailSchedulesTextView = fragmentStoreDetailSchedulesTextView;
    this.fragmentStoreDetailWebsiteLayout = fragmentStoreDetailWebsiteLayout;
    this.fragmentStoreDetailWebsiteTextView = fragmentStoreDetailWebsiteTextView;
    this.infoIcon = infoIcon;
    this.storeBookmark = storeBookmark;
    this.storeDetailsVisits = storeDetailsVisits;
    this.storeDetailsVisitsNumber = storeDetailsVisitsNumber;
  }

  @Nullable
  public String getStatusStore() {
    return mStatusStore;
  }

  public abstract void setStatusStore(@Nullable String statusStore);

  /**
   * This overload inflates fragment_store_detail with the default binding component. If root is
   * non-null and attachToRoot is false, LayoutInflater uses root only to build layout parameters.
   * If attachToRoot is true, the new view is also added to root.
   */
  @NonNull
  public static FragmentStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the component registered app-wide with
    // setDefaultComponent, or null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method does the actual inflation for the three-argument overload. It passes the layout
   * id, parent, attach flag and given component to ViewDataBinding.inflateInternal and returns the
   * result typed as this binding.
   */
  @Deprecated
  @NonNull
  public static FragmentStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStoreDetailBinding>inflateInternal(inflater, R.layout.fragment_store_detail, root, attachToRoot, component);
  }

  /**
   * This overload inflates with no parent, by way of the two-argument overload below and the
   * default component. Without a parent, the layout parameters declared on the layout's root
   * element are not applied, so the caller must supply them when adding the view.
   */
  @NonNull
  public static FragmentStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the inflated tree is neither attached to a parent nor given
    // layout parameters from one.
    return ViewDataBinding.<FragmentStoreDetailBinding>inflateInternal(inflater, R.layout.fragment_store_detail, null, false, component);
  }

  /**
   * This wraps a view tree that already exists rather than inflating a new one, again using the
   * default component. The view passed in is expected to be the root of a fragment_store_detail
   * layout that is already inflated.
   */
  public static FragmentStoreDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStoreDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for the given view and layout id and returns it as
    // a general binding, so the cast narrows it to this type for callers.
    return (FragmentStoreDetailBinding)bind(component, view, R.layout.fragment_store_detail);
  }
}
