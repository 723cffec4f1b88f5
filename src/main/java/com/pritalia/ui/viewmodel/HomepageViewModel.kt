/*
 * Loads each homepage section from ProxyClient's API endpoint on a background scheduler and
 * publishes the results through LiveData fields that the UI observes. No observeOn is applied, so
 * results arrive off the main thread and are published with postValue. Section loaders report any
 * failure on the shared status field, while the two retailer checks compare fetched ids with ids
 * stored in UBSharedPreferencesHelper to drive the "new" badges. refreshAllHomepage fetches three
 * resources together and caches them in ProxyClient and preferences. Every subscription goes into
 * compositeDisposable, which onCleared disposes.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritalia.datas.bean.EligibilityType
import com.pritalia.helper.UBSharedPreferencesHelper
import com.pritalia.ui.activity.ContainerActivity
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.AppHomepage
import com.prinedor.proxyclient.model.remote.CenterHomepageMovie
import com.prinedor.proxyclient.model.remote.CenterHomepageNews
import com.prinedor.proxyclient.model.remote.CenterHomepageOffer
import com.prinedor.proxyclient.model.remote.CenterHomepageTopBrand
import com.prinedor.proxyclient.model.remote.toJSON
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

class HomepageViewModel : ViewModel() {

    lateinit var moviesHomepageLiveData: MutableLiveData<List<CenterHomepageMovie>>
    lateinit var newsHomepageLiveData: MutableLiveData<List<CenterHomepageNews>>
    lateinit var offersHomepageLiveData: MutableLiveData<CenterHomepageOffer>
    lateinit var homepageLiveData: MutableLiveData<AppHomepage>
    lateinit var topBrandsHomepageLiveData: MutableLiveData<CenterHomepageTopBrand>

    /**
     * These badge fields are created inline, unlike the lateinit fields created in init, and are
     * only written by the two newly-added checks.
     */
    var newRetailerStoreBadgeStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var newRetailerRestaurantBadgeStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * A single error channel for the section loaders, getHomepageData and refreshAllHomepage; this
     * class only ever posts ERROR to it.
     */
    lateinit var status: MutableLiveData<State>
    /**
     * Written only by refreshAllHomepage: DONE once all three results are cached, ERROR otherwise.
     */
    lateinit var refreshStatus: MutableLiveData<State>

    private val compositeDisposable = CompositeDisposable()

    init {
        this.moviesHomepageLiveData = MutableLiveData()
        this.newsHomepageLiveData = MutableLiveData()
        this.offersHomepageLiveData = MutableLiveData()
        this.homepageLiveData = MutableLiveData()
        this.topBrandsHomepageLiveData = MutableLiveData()

        this.status = MutableLiveData()
        this.refreshStatus = MutableLiveData()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels requests still in flight, so their callbacks cannot post into LiveData
        // after the ViewModel is gone.
        this.compositeDisposable.dispose()
    }

    ///LOADER
    //Load movies
    fun loadMoviesHomepage() {
        // The !! means ProxyClient must already have an endpoint when any loader here is called,
        // or the call throws before a request starts.
        this.compositeDisposable.add(ProxyClient.getApiEndpoint()!!
                .getCenterHomepageMovies()
                .subscribeOn(Schedulers.io())
                .subscribe({ this.moviesHomepageLiveData.postValue(it.data) },
                        { this.status.postValue(State.ERROR) }))
    }

    //Load news
    fun loadNewsHomepage() {
        this.compositeDisposable.add(ProxyClient.getApiEndpoint()!!
                .getCenterHomepageNews()
                .subscribeOn(Schedulers.io())
                .subscribe({ this.newsHomepageLiveData.postValue(it.data) },
                        { this.status.postValue(State.ERROR) }))
    }

    //Load offers, keeping only the eligible ones that are not burned yet
    fun loadOffersHomepage() {
        // An offer stays only if its eligibility is ALL or LOYALTY, or WORKER with a connected VIP
        // user, and its id is not marked burned in preferences; for example, a WORKER offer for a
        // non-VIP user or an ALL offer already burned is dropped.
        this.compositeDisposable.add(ProxyClient.getApiEndpoint()!!
                .getCenterHomepageOffers()
                .subscribeOn(Schedulers.computation())
                .subscribe({ res ->
                    res.data.items = res.data.items
                            .filter {
                                (it.eligibility.code == EligibilityType.ALL.code
                                        || it.eligibility.code == EligibilityType.LOYALTY.code
                                        || (it.eligibility.code == EligibilityType.WORKER.code
                                        && ContainerActivity.isUserConnected
                                        && ContainerActivity.user.isVIP)) &&
                                        !UBSharedPreferencesHelper.isOfferBurned(it.id)
                            }
                    // The items list was replaced in place above, so the posted object carries
                    // only the filtered offers.
                    this.offersHomepageLiveData.postValue(res.data)
                }, { this.status.postValue(State.ERROR) }))
    }

    //Load top brands
    fun loadTopBrandsHomepage() {
        this.compositeDisposable.add(ProxyClient.getApiEndpoint()!!
                .getCenterTopBrands()
                .subscribeOn(Schedulers.io())
                .subscribe({ this.topBrandsHomepageLiveData.postValue(it.data) },
                        { this.status.postValue(State.ERROR) }))
    }

    /**
     * Fetches retailers of type "store" and sets the store badge: the update flag is true when any
     * returned id is missing from the comma-separated list saved under "new_stores_ids", or, with
     * no saved list, when any store is returned. The error callback is empty, so a failed request
     * leaves the badge LiveData unchanged.
     */
    fun checkForNewlyAddedStores() {
        this.compositeDisposable.add(ProxyClient
                .getApiEndpoint()!!
                .getCenterRetailers(100, 1, "store", null, true, null)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val ids = UBSharedPreferencesHelper.getString("new_stores_ids", "")

                    val needUpdate = if (ids.isNotEmpty()) {
                        val divideIds = ids.split(",")
                        // The inner it is the retailer, not the response; the !! requires every
                        // returned retailer to carry an id.
                        it.data.any { !divideIds.contains(it.id!!) }
                    } else it.data.isNotEmpty()
                    // The fold gives a leading comma, e.g. ids 4 and 7 give ",4,7", which
                    // replaceFirst turns into "4,7"; the saved list is replaced by the current
                    // response, while an empty response keeps the old list.
                    val output = it.data.fold("", { acc, retailer -> "$acc,${retailer.id}" })
                    if (output.isNotEmpty()) {
                        UBSharedPreferencesHelper.putString("new_stores_ids", output.replaceFirst(",", ""))
                    }
                    val oldRetailerStoreBadge = UBSharedPreferencesHelper.getBoolean("new_stores_flag", false)

                    // Keep the badge visible until the new stores have been seen
                    if (!needUpdate && oldRetailerStoreBadge) {
                        this.newRetailerStoreBadgeStatusLiveData.postValue(true)
                    } else {
                        UBSharedPreferencesHelper.putBoolean("new_stores_flag", needUpdate)
                        this.newRetailerStoreBadgeStatusLiveData.postValue(needUpdate)
                    }
                }, {}))
    }
    /**
     * Same procedure as checkForNewlyAddedStores, with type "restaurant", the keys
     * "new_restaurants_ids" and "new_restaurants_flag", and the restaurant badge LiveData.
     */
    fun checkForNewlyAddedRestaurants(){
        this.compositeDisposable.add(ProxyClient
                .getApiEndpoint()!!
                .getCenterRetailers(100, 1, "restaurant", null, true, null)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val ids = UBSharedPreferencesHelper.getString("new_restaurants_ids", "")

                    val needUpdate = if (ids.isNotEmpty()) {
                        val divideIds = ids.split(",")
                        it.data.any { !divideIds.contains(it.id!!) }
                    } else it.data.isNotEmpty()
                    val output = it.data.fold("", { acc, retailer -> "$acc,${retailer.id}" })
                    if (output.isNotEmpty()) {
                        UBSharedPreferencesHelper.putString("new_restaurants_ids", output.replaceFirst(",", ""))
                    }
                    val oldRetailerRestaurantBadge = UBSharedPreferencesHelper.getBoolean("new_restaurants_flag", false)

                    // Keep the badge visible until the new restaurants have been seen
                    if (!needUpdate && oldRetailerRestaurantBadge) {
                        this.newRetailerRestaurantBadgeStatusLiveData.postValue(true)
                    } else {
                        UBSharedPreferencesHelper.putBoolean("new_restaurants_flag", needUpdate)
                        this.newRetailerRestaurantBadgeStatusLiveData.postValue(needUpdate)
                    }
                }, {}))
    }

    /**
     * Posts only the appHomePage part of the response; unlike refreshAllHomepage it does not store
     * it in ProxyClient.
     */
    fun getHomepageData() {
        this.compositeDisposable.add(ProxyClient.getApiEndpoint()!!
                .getCenterHomepage()
                .subscribeOn(Schedulers.io())
                .subscribe({ this.homepageLiveData.postValue(it.appHomePage) }, { this.status.postValue(State.ERROR) }))
    }

    fun refreshAllHomepage() {
        // zip subscribes to all three requests and calls the combiner only when every one
        // succeeds, so the caches below are either all updated or none of them.
        this.compositeDisposable.add(Single.zip(

                ProxyClient.
                        getApiEndpoint()!!.
                        getCenterHomepage("no-cache"),

                ProxyClient.
                        getApiEndpoint()!!.
                        getCenterLexical(1000, 1),
                ProxyClient.getApiEndpoint()!!
                        .getCenterLoyaltyConfiguration(),
                Function3 { data, lexical,configLoyalty ->
                    ProxyClient.appHomepage = data.appHomePage
                    // The lexical is kept both as JSON in preferences and as the object in
                    // ProxyClient.centerLexical; the loyalty configuration below is stored the
                    // same two ways.
                    UBSharedPreferencesHelper.setLexical(lexical.toJSON())
                    ProxyClient.centerLexical = lexical
                    UBSharedPreferencesHelper.setConfigLP(configLoyalty.data.toJSON())
                    ProxyClient.loyaltyConfig = configLoyalty.data
                    // DONE is posted only after all three results are stored, so observers that
                    // react to it find the caches already filled.
                    refreshStatus.postValue(State.DONE)
                })

                .onErrorReturn {
                    // A failure in any of the three requests is turned into a normal completion
                    // here, after status and refreshStatus are set to ERROR.
                    this.status.postValue(State.ERROR)
                    this.refreshStatus.postValue(State.ERROR)
                    Log.e("Error loadSearchListMap", it.localizedMessage ?: "No message")
                }

                .subscribeOn(Schedulers.io())
                .doOnError { this.refreshStatus.postValue(State.ERROR) }
                .subscribe({}, { this.refreshStatus.postValue(State.ERROR) }))
    }
}
