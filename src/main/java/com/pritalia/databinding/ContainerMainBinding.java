/*
 * Declares the typed view handles for the container_main layout and the static factories that
 * produce them. The protected constructor assigns each public final field once from positional
 * arguments, so a concrete subclass must locate the views and pass them in this exact order. The
 * inflate overloads load R.layout.container_main through ViewDataBinding.inflateInternal. The bind
 * overloads attach to a view tree that is already inflated. Overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent(). No bindable variables are declared, so callers
 * only read views from this class.
 */
package com.pritalia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pritalia.R;
import com.pritalia.ui.widget.CustomBottomNavigationView;
import com.pritalia.ui.widget.Toolbar;

public abstract class ContainerMainBinding extends ViewDataBinding {
  /**
   * ContainerMainBindingImpl fills this from slot 10, the slot that R.id.blur_image maps to in its
   * table.
   */
  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final LinearLayout bookmarkedBanner;

  @NonNull
  public final TextView bookmarkedBannerLabel;

  @NonNull
  public final ImageView chevronNotif;

  /**
   * Has no id entry in the subclass's slot table. It is taken from slot 1, and its layout tag is
   * cleared after mapping.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final RelativeLayout containerMainLayout;

  /**
   * Typed as the app's own com.pritalia.ui.widget.Toolbar, so the subclass's cast fails with
   * ClassCastException if the layout declares a different class.
   */
  @NonNull
  public final Toolbar containerToolbar;

  /**
   * Taken from slot 0, which holds the root view given to mapBindings, so this field is the
   * layout's root.
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final ProgressBar loader;

  /**
   * Held only as a plain View, so callers must cast it for anything beyond View methods.
   */
  @NonNull
  public final View loginIncitation;

  @NonNull
  public final LinearLayout mapBannerClickStore;

  @NonNull
  public final ImageView mapBannerClickStoreCross;

  @NonNull
  public final TextView mapBannerClickStoreLabel;

  @NonNull
  public final LinearLayout noticesBanner;

  @NonNull
  public final ImageButton noticesBannerCloseBtn;

  @NonNull
  public final TextView noticesBannerDetails;

  @NonNull
  public final ImageView noticesBannerImage;

  @NonNull
  public final TextView noticesBannerTitle;

  @NonNull
  public final LinearLayout notification;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final TextView notificationSubtitle;

  @NonNull
  public final TextView notificationTitle;

  /**
   * Typed as CustomBottomNavigationView, so its own methods are reachable without a cast.
   */
  @NonNull
  public final CustomBottomNavigationView tabBar;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final ImageView toolbarLogo;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RelativeLayout tutoAnimationContainer;

  @NonNull
  public final ImageView tutoBalls;

  @NonNull
  public final TextView tutoBody;

  @NonNull
  public final ImageView tutoClose;

  @NonNull
  public final FrameLayout tutoContainerHomepage;

  @NonNull
  public final TextView tutoCta;

  @NonNull
  public final ImageView tutoImage;

  @NonNull
  public final TextView tutoTitle;

  @NonNull
  public final RelativeLayout tutoVisitsAnimationContainer;

  @NonNull
  public final TextView tutoVisitsBody;

  @NonNull
  public final ImageView tutoVisitsClose;

  @NonNull
  public final FrameLayout tutoVisitsContainerHomepage;

  @NonNull
  public final ImageView tutoVisitsImage;

  @NonNull
  public final TextView tutoVisitsTitle;

  /**
   * Hands the component, root and local field count to ViewDataBinding first, then stores each
   * view. Parameters follow the fields' alphabetical order rather than layout order. Because they
   * are positional, swapping two arguments of the same type still compiles and silently swaps the
   * fields.
   */
  protected ContainerMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView blurImage, LinearLayout bookmarkedBanner, TextView bookmarkedBannerLabel,
      ImageView chevronNotif, RelativeLayout container, FrameLayout containerContent,
      RelativeLayout containerMainLayout, Toolbar containerToolbar, RelativeLayout drawerLayout,
      ProgressBar loader, View loginIncitation, LinearLayout mapBannerClickStore,
      ImageView mapBannerClickStoreCross, TextView mapBannerClickStoreLabel,
      LinearLayout noticesBanner, ImageButton noticesBannerCloseBtn, TextView noticesBannerDetails,
      ImageView noticesBannerImage, TextView noticesBannerTitle, LinearLayout notification,
      ImageView notificationImage, TextView notificationSubtitle, TextView notificationTitle,
      CustomBottomNavigationView tabBar, RelativeLayout toolbarLayout, ImageView toolbarLogo,
      TextView toolbarTitle, RelativeLayout tutoAnimationContainer, ImageView tutoBalls,
      TextView tutoBody, ImageView tutoClose, FrameLayout tutoContainerHomepage, TextView tutoCta,
      ImageView tutoImage, TextView tutoTitle, RelativeLayout tutoVisitsAnimationContainer,
      TextView tutoVisitsBody, ImageView tutoVisitsClose, FrameLayout tutoVisitsContainerHomepage,
      ImageView tutoVisitsImage, TextView tutoVisitsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurImage = blurImage;
    this.bookmarkedBanner = bookmarkedBanner;
    this.bookmarkedBannerLabel = bookmarkedBannerLabel;
    this.chevronNotif = chevronNotif;
    this.container = container;
    this.containerContent = containerContent;
    this.containerMainLayout = containerMainLayout;
    this.containerToolbar = containerToolbar;
    this.drawerLayout = drawerLayout;
    this.loader = loader;
    this.loginIncitation = loginIncitation;
    this.mapBannerClickStore = mapBannerClickStore;
    this.mapBannerClickStoreCross = mapBannerClickStoreCross;
    this.mapBannerClickStoreLabel = mapBannerClickStoreLabel;
    this.noticesBanner = noticesBanner;
    this.noticesBannerCloseBtn = noticesBannerCloseBtn;
    this.noticesBannerDetails = noticesBannerDetails;
    this.noticesBannerImage = noticesBannerImage;
    this.noticesBannerTitle = noticesBannerTitle;
    this.notification = notification;
    this.notificationImage = notificationImage;
    this.notificationSubtitle = notificationSubtitle;
    this.notificationTitle = notificationTitle;
    this.tabBar = tabBar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLogo = toolbarLogo;
    this.toolbarTitle = toolbarTitle;
    this.tutoAnimationContainer = tutoAnimationContainer;
    this.tutoBalls = tutoBalls;
    this.tutoBody = tutoBody;
    this.tutoClose = tutoClose;
    this.tutoContainerHomepage = tutoContainerHomepage;
    this.tutoCta = tutoCta;
    this.tutoImage = tutoImage;
    this.tutoTitle = tutoTitle;
    this.tutoVisitsAnimationContainer = tutoVisitsAnimationContainer;
    this.tutoVisitsBody = tutoVisitsBody;
    this.tutoVisitsClose = tutoVisitsClose;
    this.tutoVisitsContainerHomepage = tutoVisitsContainerHomepage;
    this.tutoVisitsImage = tutoVisitsImage;
    this.tutoVisitsTitle = tutoVisitsTitle;
  }

  /**
   * Uses the default component. When root is null, the inflated tree is not attached anywhere,
   * whatever attachToRoot says.
   */
  @NonNull
  public static ContainerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the two-argument form below. Both resolve the layout by
   * R.layout.container_main and return the binding typed as this class.
   */
  @NonNull
  @Deprecated
  public static ContainerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContainerMainBinding>inflateInternal(inflater, R.layout.container_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and its layout params are not
   * resolved against any container.
   */
  @NonNull
  public static ContainerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContainerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContainerMainBinding>inflateInternal(inflater, R.layout.container_main, null, false, component);
  }

  /**
   * Wraps an existing view tree built from container_main instead of inflating a new one, using
   * the default component.
   */
  public static ContainerMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContainerMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by this layout id and casts it to this class.
    return (ContainerMainBinding)bind(component, view, R.layout.container_main);
  }
}
