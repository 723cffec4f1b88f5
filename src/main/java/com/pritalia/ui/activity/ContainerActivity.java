package com.pritalia.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.URApplication;
import com.google.gson.Gson;
import com.pritalia.R;
import com.pritalia.databinding.ContainerMainBinding;
import com.pritalia.datas.bean.User;
import com.pritalia.extensions.DataExtensionKt;
import com.pritalia.helper.Logger;
import com.pritalia.helper.SDKUtils;
import com.pritalia.helper.UBSharedPreferencesHelper;
import com.prinedor.proxyclient.ProxyClient;
import com.prinedor.proxyclient.model.remote.ConfigurationData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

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

    public static boolean isUserConnected;

    public static User user;

    public static User user_2;

    private ContainerMainBinding mBinding;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static boolean isUserConnected() {
        return isUserConnected;
    }

    public static User getUser_2() {
        return user_2;
    }

    public static boolean hasPolestarDebug() {
        return UBSharedPreferencesHelper.getBoolean(POLESTAR_DEBUG, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ContainerMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        user = UBSharedPreferencesHelper.getConnectedUser();
        user_2 = user;
        isUserConnected = user != null;

        ProxyClient.INSTANCE.init(getString(R.string.proxy_base_url));
        mDisposables.add(ProxyClient.INSTANCE.getApiEndpoint().getConfiguration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfigurationLoaded, throwable -> {
                    LOGGER.e("Cannot load the configuration", throwable);
                    mBinding.loader.setVisibility(View.GONE);
                }));
    }

    private void onConfigurationLoaded(ConfigurationData configuration) {
        UBSharedPreferencesHelper.setConfig(DataExtensionKt.toJson(configuration));
        if (configuration.getLanguages() != null) {
            UBSharedPreferencesHelper.setLanguages(new Gson().toJson(configuration.getLanguages()));
        }
        ProxyClient.INSTANCE.setAppConfiguration(configuration);

        URApplication.Companion.get(this).initNotificationsSDK();
        SDKUtils.initSolraRen(this, configuration);
        SDKUtils.initInstantDealsSDK(this);
        SDKUtils.initNewRelic(this);
        SDKUtils.updateSdksLexical();
        mBinding.loader.setVisibility(View.GONE);
    }

    public void changeMainFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(R.id.container_content, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }
}
