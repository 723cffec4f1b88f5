/*
 * Loads data for the search screen by zipping five remote requests into one emission and posting
 * the combined result to LiveData. loadSearchList gathers store and restaurant categories,
 * retailers and services into a SearchList. loadSearchListMap gathers full retailer records,
 * services, offers and smart arts into a SearchListMap, with the offers flattened. Both run on the
 * io scheduler and post results with postValue. When a request fails, each sets status to
 * State.ERROR and logs the failure. Both register their subscriptions in a CompositeDisposable
 * that onCleared disposes.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritalia.ui.common.State
import com.pritalia.ui.fragment.stores.RetailerTypeEnum.RESTAURANT
import com.pritalia.ui.fragment.stores.RetailerTypeEnum.STORE
import com.pritalia.ui.model.SearchList
import com.pritalia.ui.model.SearchListMap
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterOffer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SearchViewModel : ViewModel() {
    private val compositeDisposable = CompositeDisposable()

    /**
     * Filled only by loadSearchList. status is shared by both loaders, so an ERROR does not tell
     * which one failed.
     */
    var searchListLiveData: MutableLiveData<SearchList> = MutableLiveData()
    var searchListMapLiveData: MutableLiveData<SearchListMap> = MutableLiveData()
    var status: MutableLiveData<State> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * Each request asks for page 1 with a limit of 1000, fetching a single large page instead of
     * paging.
     */
    fun loadSearchList() {
        val storeCategoriesSingle =
            ProxyClient.apiEndpoint?.getCenterRetailersCategories(STORE.label, null, 1000, 1)
        val restaurantCategoriesSingle =
            ProxyClient.apiEndpoint?.getCenterRetailersCategories(RESTAURANT.label, null, 1000, 1)
        val storesSingle =
            ProxyClient.apiEndpoint?.getCenterRetailers(1000, 1, STORE.label, null, false, null, null)
        val restaurantsSingle =
            ProxyClient.apiEndpoint?.getCenterRetailers(1000, 1, RESTAURANT.label, null, false, null, null)
        val servicesSingle = ProxyClient.apiEndpoint?.getCenterServices(1000, 1, null, null)

        // Single.zip emits only after all five requests succeed. If any one fails, the zip fails
        // as a whole and no partial SearchList is posted.
        compositeDisposable.add(
            Single.zip(
                storeCategoriesSingle,
                restaurantCategoriesSingle,
                storesSingle,
                restaurantsSingle,
                servicesSingle
            ) { storesCategories, restaurantsCat, stores, restaurants, services ->

                searchListLiveData.postValue(
                    SearchList(
                        storeCategories = storesCategories.data,
                        restaurantCategories = restaurantsCat.data,
                        stores = stores.data,
                        restaurants = restaurants.data,
                        services = services.data
                    )
                )
            }.onErrorReturn { exception ->
                status.postValue(State.ERROR)
                // onErrorReturn turns the failure into a normal completion after posting ERROR and
                // logging the message, or a fallback text when there is none.
                Log.e("Error loadSearchList", exception.localizedMessage ?: "No message")
            }.subscribeOn(Schedulers.io())
                .doOnError {
                    status.postValue(State.ERROR)
                }
                .subscribe({}, {
                    status.postValue(State.ERROR)
                })
        )
    }

    /**
     * Follows the same zip pattern as loadSearchList, but retailers come from the full-record
     * endpoint, and offers and smart arts are added.
     */
    fun loadSearchListMap() {
        //Stores
        val storesSingle = ProxyClient.apiEndpoint?.getCenterRetailerFull(
            limit = 1000,
            page = 1,
            retailersType = STORE.label

        )

        //Restaurants
        val restaurantsSingle =
            ProxyClient.apiEndpoint?.getCenterRetailerFull(
                limit = 1000,
                page = 1,
                retailersType = RESTAURANT.label
            )

        //Services
        val servicesSingle = ProxyClient.apiEndpoint?.getCenterServices(1000, 1, null, null)

        //Offers

        val offersSingle = ProxyClient.apiEndpoint?.getCenterOffers(null, null)

        //smartArts
        val smartArtsSingle = ProxyClient.apiEndpoint?.getCenterSmartArt()

        compositeDisposable.add(
            Single.zip(
                storesSingle,
                restaurantsSingle,
                servicesSingle,
                offersSingle,
                smartArtsSingle
            ) { stores, restaurants, service, offers, smartArts ->
                val offersList: MutableList<CenterOffer> = ArrayList()
                // Offers arrive grouped by operation. This loop flattens every operation's items
                // into one list and skips operations whose items are null, so two operations with
                // 3 and 2 offers yield 5.
                for (operation in offers.data.items) {
                    val items = operation.items
                    if (items == null) continue
                    for (centerOffer in items) {
                        offersList.add(centerOffer)
                    }
                }
                // postValue is needed because the zip combiner runs on a background thread rather
                // than the main thread.
                searchListMapLiveData.postValue(
                    SearchListMap(
                        stores = stores.data,
                        restaurants = restaurants.data,
                        services = service.data,
                        offers = offersList,
                        offersCategories = offers!!.data.categories,
                        smartArts = smartArts.data
                    )
                )
            }.onErrorReturn { exception ->
                status.postValue(State.ERROR)
                Log.e("Error loadSearchListMap", exception.localizedMessage ?: "No message")
            }.subscribeOn(Schedulers.io())
                .doOnError {
                    status.postValue(State.ERROR)
                }
                .subscribe({}, {
                    status.postValue(State.ERROR)
                })

        )
    }

}
