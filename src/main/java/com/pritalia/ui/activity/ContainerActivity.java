/*
 * Hosts every screen in one content container under a toolbar and a tab bar. On create it restores
 * the connected user from preferences, initialises the proxy client once per process and fetches
 * the configuration. On success it stores the configuration, starts the SDKs and refreshes the
 * homepage, and the tabs appear once that refresh reports a state. Tab taps clear the back stack
 * and replace the content, while navigation events, received only between onStart and onStop, push
 * detail screens onto the back stack. A fragment lifecycle listener keeps the toolbar title in
 * step with the resumed screen.
 */
package com.pritalia.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.URApplication;
import com.google.gson.Gson;
import com.pritalia.R;
import com.pritalia.databinding.ContainerMainBinding;
import com.pritalia.datas.bean.User;
import com.pritalia.event.NavEvent;
import com.pritalia.extensions.DataExtensionKt;
import com.pritalia.helper.Logger;
import com.pritalia.helper.SDKUtils;
import com.pritalia.helper.UBSharedPreferencesHelper;
import com.pritalia.ui.common.State;
import com.pritalia.ui.fragment.cinemas.MovieDetailFragment;
import com.pritalia.ui.fragment.cinemas.MovieListFragment;
import com.pritalia.ui.fragment.common.URContainerFragment;
import com.pritalia.ui.fragment.services.ServiceDetailFragment;
import com.pritalia.ui.fragment.services.ServicesListFragment;
import com.pritalia.ui.fragment.stores.AlphabeticalListFragment;
import com.pritalia.ui.fragment.stores.StoreCategoriesFragment;
import com.pritalia.ui.fragment.stores.StoreListFragment;
import com.pritalia.ui.viewmodel.HomepageViewModel;
import com.prinedor.proxyclient.ProxyClient;
import com.prinedor.proxyclient.model.remote.ConfigurationData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: the toolbar, the tab bar and the content in between. It loads the app
 * configuration and starts the SDKs with it.
 */
public class ContainerActivity extends AppCompatActivity {

    private static final Logger LOGGER = Logger.getLogger(ContainerActivity.class);

    /**
     * Preference that turns the Polestar debug log file on.
     */
    public static final String POLESTAR_DEBUG = "polestar_debug";

    /**
     * Static and set in onCreate, so other classes can read the session without an activity
     * reference; the value holds until the next onCreate.
     */
    public static boolean isUserConnected;

    /**
     * Null when no user is stored, which makes isUserConnected false.
     */
    public static User user;

    private ContainerMainBinding mBinding;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * The tabs' lexicon keys: cinema, services, stores, restaurants.
     */
    private static final String[] TABS = {"menu_movies", "menu_services", "menu_stores", "menu_restaurants"};

    /**
     * The current tab's name, used as the toolbar title when a screen gives an empty one; it stays
     * empty until showTab runs.
     */
    private String mTabTitle = "";

    private View mConfigError;

    public static boolean isUserConnected() {
        return isUserConnected;
    }

    public static User getConnectedUser() {
        return user;
    }

    public static boolean hasPolestarDebug() {
        return UBSharedPreferencesHelper.getBoolean(POLESTAR_DEBUG, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ContainerMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Read from preferences on each creation, so a sign-in or sign-out stored elsewhere is
        // picked up when the activity is recreated.
        user = UBSharedPreferencesHelper.getConnectedUser();
        isUserConnected = user != null;

        // Once a process: the client outlives the activity.
        if (ProxyClient.INSTANCE.getApiEndpoint() == null) {
            ProxyClient.INSTANCE.init(getString(R.string.proxy_base_url));
        }
        // Not in the generated binding: the launcher's own "Loading failed. Tap to retry.".
        mConfigError = findViewById(R.id.config_error);
        // A retry tap runs the same path, which hides this view again and shows the loader.
        mConfigError.setOnClickListener(v -> loadConfiguration());
        loadConfiguration();

        // The toolbar shows the screen's title, else its tab's name.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // Only URContainerFragment screens change the title. The false flag at
                // registration limits this to fragments of this activity's own manager, so nested
                // child fragments never reach here.
                if (f instanceof URContainerFragment) {
                    String title = ((URContainerFragment) f).getTitle(ContainerActivity.this);
                    // For example, a screen with the default empty title on the services tab shows
                    // the lexicon text for menu_services, because showTab sets mTabTitle before
                    // committing.
                    mBinding.toolbarTitle.setText(title.isEmpty() ? mTabTitle : title);
                }
            }
        }, false);
    }

    /**
     * Loads the configuration; when it fails, says so and loads it again on a tap.
     */
    private void loadConfiguration() {
        // Hiding the error first means a retry shows only the loader until the new result arrives.
        mConfigError.setVisibility(View.GONE);
        mBinding.loader.setVisibility(View.VISIBLE);
        // Each request is added to mDisposables so onDestroy can dispose it before its callbacks
        // touch destroyed views. The endpoint is non-null here because onCreate initialises the
        // client first.
        mDisposables.add(ProxyClient.INSTANCE.getApiEndpoint().getConfiguration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfigurationLoaded, throwable -> {
                    // On failure the loader gives way to the tappable error view; nothing is
                    // stored and no SDK is started.
                    LOGGER.e("Cannot load the configuration", throwable);
                    mBinding.loader.setVisibility(View.GONE);
                    mConfigError.setVisibility(View.VISIBLE);
                }));
    }

    /**
     * Once the configuration and the homepage refresh have ended: labels the tabs with the
     * lexicon's words and opens the first one.
     */
    private void showStart() {
        // The loader is hidden on every call because the refresh status can change more than once.
        mBinding.loader.setVisibility(View.GONE);
        // The status observer can fire several times, for example LOADING and then DONE. Once the
        // tabs exist, later calls stop here instead of adding four more.
        if (mBinding.tabBar.getChildCount() > 0) {
            return;
        }
        for (int i = 0; i < TABS.length; i++) {
            // A copy of i for the lambda, which can capture only effectively final locals.
            int index = i;
            // Labels come from the lexicon keys in TABS, so tab i opens showTab(i).
            mBinding.tabBar.addTab(URApplication.Companion.get(this).getString(TABS[i]), () -> showTab(index));
        }
        // After recreation the restored screen is kept; only an empty container opens tab 0.
        if (getSupportFragmentManager().findFragmentById(R.id.container_content) == null) {
            showTab(0);
        }
    }

    /**
     * Shows the tab's screen in place of whatever was open.
     */
    public void showTab(int index) {
        Fragment fragment;
        // Index 0 is the movies list and 1 is services. Any index from 2 upward shares the
        // categories screen, and TABS[index] below throws for anything past 3.
        if (index == 0) {
            fragment = new MovieListFragment();
        } else if (index == 1) {
            fragment = new ServicesListFragment();
        } else {
            fragment = new StoreCategoriesFragment();
            Bundle args = new Bundle();
            // 2 gives "stores" and 3 gives "restaurants"; StoreCategoriesFragment reads the choice
            // under StoreListFragment.TARGET.
            args.putString(StoreListFragment.TARGET, index == 2 ? "stores" : "restaurants");
            fragment.setArguments(args);
        }
        // Set before the commit so the title listener, which runs when the new screen resumes,
        // finds the new tab's name.
        mTabTitle = URApplication.Companion.get(this).getString(TABS[index]);
        mBinding.tabBar.select(index);
        // Pops every back-stack entry, so details opened from the previous tab are dropped. The
        // new root is not added, so Back then leaves the activity instead of returning to an empty
        // container.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        changeMainFragment(fragment, false, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed only while started, so navigation events posted while the activity is stopped
        // are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * With the default thread mode this runs on the posting thread, so these events must be posted
     * from the main thread for the fragment transaction to work.
     */
    @Subscribe
    public void onGoMovieDetails(NavEvent.GoMovieDetailsEvent event) {
        open(new MovieDetailFragment(), event.getBundle());
    }

    @Subscribe
    public void onGoServiceDetails(NavEvent.GoServiceDetailsEvent event) {
        open(new ServiceDetailFragment(), event.getBundle());
    }

    @Subscribe
    public void onGoStoreListFromCategory(NavEvent.GoStoreListFromCategory event) {
        open(new AlphabeticalListFragment(), event.getBundle());
    }

    /**
     * Detail screens fade in and join the back stack, so Back returns to the list they were opened
     * from.
     */
    private void open(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        changeMainFragment(fragment, true, true);
    }

    private void onConfigurationLoaded(ConfigurationData configuration) {
        // The configuration is saved before anything uses it, so getLocalConfig returns it on
        // later reads.
        UBSharedPreferencesHelper.setConfig(DataExtensionKt.toJson(configuration));
        // Languages are written only when present, so a list stored earlier stays otherwise.
        if (configuration.getLanguages() != null) {
            UBSharedPreferencesHelper.setLanguages(new Gson().toJson(configuration.getLanguages()));
        }
        // Set on the client before the SDKs start, which are then started in a fixed order.
        ProxyClient.INSTANCE.setAppConfiguration(configuration);

        URApplication.Companion.get(this).initNotificationsSDK();
        SDKUtils.initSolraRen(this, configuration);
        SDKUtils.initInstantDealsSDK(this);
        SDKUtils.initNewRelic(this);

        // The homepage refresh loads the lexicon; the SDKs get it once it has arrived, and the
        // screens start when the refresh has ended, with the resources' words when it failed.
        HomepageViewModel homepage = new ViewModelProvider(this).get(HomepageViewModel.class);
        // ViewModelProvider(this) returns the same view model across recreation, and observing
        // with the activity as owner stops updates once it is destroyed.
        homepage.getRefreshStatus().observe(this, state -> {
            // Any state, ERROR included, reaches showStart, and its tab-bar check keeps the tabs
            // from being added twice.
            if (state == State.DONE) {
                SDKUtils.updateSdksLexical();
            }
            showStart();
        });
        // Started after observe is attached, so the refresh's status changes reach the observer.
        homepage.refreshAllHomepage();
    }

    /**
     * When addToBackStack is false the content is replaced without a back entry; showTab uses that
     * for tab roots.
     */
    public void changeMainFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(R.id.container_content, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Plain commit throws IllegalStateException if it is called after the activity's state has
        // been saved.
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // clear disposes any request still pending but leaves the container usable.
        mDisposables.clear();
        super.onDestroy();
    }
}
