/*
 * Keeps per-device flags in one private preferences file, reads the configuration saved at start
 * and switches a bookmark on the remote API. Each reset method removes one flag key, so the next
 * read of that key gets its default. switchBookmark returns a deferred Observable: nothing is sent
 * until it is subscribed. Once subscribed, the blocking request runs on the IO scheduler and the
 * result is posted through a Handler on the main looper.
 */
package com.pritalia.datas;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pritalia.datas.bean.Bookmark;
import com.pritalia.datas.bean.OrchestratorResponse;
import com.pritalia.helper.BaseSharedPreferencesHelper;
import com.pritalia.helper.UBSharedPreferencesHelper;
import com.pritalia.injection.ApplicationContext;
import com.prinedor.proxyclient.ProxyClient;
import com.prinedor.proxyclient.api.ApiEndpoint;
import com.prinedor.proxyclient.model.remote.ConfigurationData;


import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

@Singleton
public class DataManager {

    /**
     * All four flag keys live in this one file, so renaming it makes reads miss every flag stored
     * under the old name.
     */
    private static final String PREF_FILE_NAME = "com.pritalia.ruhrpark";
    private static final String SMART_MAP_INTERSTITIAL_DISPLAYED = "smart_map_interstitial_displayed";
    private static final String SMART_MAP_LAUNCHED = "smart_map_launched";
    private static final String SMART_PARK_INTERSTITIAL_DISPLAYED = "smart_park_interstitial_displayed";
    private static final String SMART_PARK_LAUNCHED = "smart_park_launched";

    private final Context mContext;

    @Inject
    public DataManager(@ApplicationContext Context context) {
        mContext = context;
    }

    public void resetSmartMapInterstitialDisplayed() {
        BaseSharedPreferencesHelper.remove(mContext, PREF_FILE_NAME, SMART_MAP_INTERSTITIAL_DISPLAYED);
    }

    public void resetSmartMapLaunched() {
        BaseSharedPreferencesHelper.remove(mContext, PREF_FILE_NAME, SMART_MAP_LAUNCHED);
    }

    public void resetSmartParkInterstitialDisplayed() {
        BaseSharedPreferencesHelper.remove(mContext, PREF_FILE_NAME, SMART_PARK_INTERSTITIAL_DISPLAYED);
    }

    public void resetSmartParkLaunched() {
        BaseSharedPreferencesHelper.remove(mContext, PREF_FILE_NAME, SMART_PARK_LAUNCHED);
    }

    /**
     * The configuration stored at the last start, null before the first one.
     */
    public ConfigurationData getLocalConfig() {
        return UBSharedPreferencesHelper.getConfig();
    }

    /**
     * Removes the bookmark when it is a favourite (204), adds it otherwise (201). The response is
     * delivered on the main thread.
     */
    public Observable<OrchestratorResponse<?>> switchBookmark(Bookmark bookmark, boolean isFavorite, Context context) {
        // fromCallable runs the body only on subscription, and an exception from the request
        // reaches the subscriber's onError instead of being thrown here.
        return Observable.<OrchestratorResponse<?>>fromCallable(() -> {
            ApiEndpoint endpoint = ProxyClient.INSTANCE.getApiEndpoint();
            // A true isFavorite sends a delete by type and id; a false one posts the whole
            // bookmark. blockingGet waits for the response on the IO thread.
            Response<Void> response = (isFavorite ? endpoint.removeBookmark(bookmark.getType(), bookmark.getId())
                    : endpoint.addBookmark(bookmark)).blockingGet();
            // The status is passed on unchecked, so an error code still arrives as a normal item;
            // callers compare it, for example 204 after a removal or 201 after an addition.
            return new OrchestratorResponse<>(response.code(), bookmark);
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }
}
