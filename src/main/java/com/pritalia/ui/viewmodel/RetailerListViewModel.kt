/*
 * Holds the state for a retailer list screen limited to one retailer type. It fills the list in
 * one of two ways. In the first, initDataSource builds a paging factory from the current category
 * id and search filter and wraps it in a LivePagedListBuilder. getState, retry and listIsEmpty all
 * go through that factory or list, so initDataSource has to run before any of them. In the second,
 * the load methods fetch whole lists at once with Single.zip, tag each retailer with a section
 * title and post the combined list to retailerAllListLiveData. Both ways add their subscriptions
 * to one CompositeDisposable, which onCleared disposes.
 */
package com.pritalia.ui.viewmodel

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.pritalia.datas.datasource.retailer.RetailerDataSource
import com.pritalia.datas.datasource.retailer.RetailerDataSourceFactory
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterRetailer
import com.prinedor.proxyclient.model.remote.CenterRetailersRes
import com.prinedor.proxyclient.model.remote.RetailerCategory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class RetailerListViewModel(val retailerType: String) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    private val pageSize = 5
    /**
     * Reading this or retailerListLiveData before initDataSource has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataSourceFactory: RetailerDataSourceFactory
    lateinit var retailerListLiveData: LiveData<PagedList<CenterRetailer>>
    var retailerAllListLiveData: MutableLiveData<List<CenterRetailer>> = MutableLiveData()
    var retailerCategoryLiveData: MutableLiveData<RetailerCategory> = MutableLiveData()
    /**
     * This and searchFilterParam are read only when initDataSource builds the factory, so a later
     * change has no effect until initDataSource is called again.
     */
    var retailerCategoryId: String? = null
    var searchFilterParam: String? = null
    /**
     * Counts the retailers placed ahead of the alphabetical section. It is added to on every
     * unfiltered load and never reset here, so two loads with 3 new stores each leave it at 6.
     */
    var touchPointsOffset = 0
    var status = MutableLiveData<State>()

    fun initDataSource() {
        dataSourceFactory = RetailerDataSourceFactory(
            ProxyClient.apiEndpoint,
            compositeDisposable,
            retailerType,
            retailerCategoryId,
            searchFilterParam
        )
        // The first load asks for 10 items (pageSize * 2) and each later page for 5. With
        // placeholders off, the list size is only the number of items loaded so far.
        val config = PagedList.Config.Builder().setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2).setEnablePlaceholders(false).build()

        retailerListLiveData = LivePagedListBuilder(dataSourceFactory, config).build()
        // This calls retry only if the factory already holds a data source; if none exists yet,
        // nothing happens.
        retry()
    }

    fun getState(): LiveData<State> {
        // switchMap follows whichever data source the factory currently holds, so the state keeps
        // tracking the new source after a list invalidation. Each call returns a new LiveData.
        return Transformations.switchMap(
            dataSourceFactory.retailerListDataSourceLiveData,
            RetailerDataSource::state
        )
    }

    fun retry() {
        dataSourceFactory.retailerListDataSourceLiveData.value?.retry()
    }

    fun listIsEmpty(): Boolean {
        // Having no PagedList yet counts as empty.
        return retailerListLiveData.value?.isEmpty() ?: true
    }

    override fun onCleared() {
        super.onCleared()
        // The factory was given this same disposable, so this also cancels paging requests that
        // are still running.
        compositeDisposable.dispose()
    }

    @SuppressLint("CheckResult")
    fun loadAllRetailers(
        newStoresSectionTitle: String,
        categoryId: String?,
        appendSignInBlock: Boolean? = false
    ) {
        // Both requests fetch page 1. They differ only in the limit (400 vs 1000), the category
        // (always none vs categoryId) and the last flag.
        val newRetailersSingle = ProxyClient.apiEndpoint?.getCenterRetailers(400, 1, retailerType, null, true)
        val retailersSingle = ProxyClient.apiEndpoint?.getCenterRetailers(1000, 1, retailerType, categoryId, false)
        compositeDisposable.add(
            Single.zip(newRetailersSingle, retailersSingle,
                BiFunction<CenterRetailersRes, CenterRetailersRes, Unit> { newRetailersRes, retailersRes ->
                    addSectionDetailToStores(retailersRes.data)
                    // With a category, only that category's retailers are posted, with no leading
                    // section and no change to touchPointsOffset.
                    if (categoryId == null) {
                        // map is used only for its side effects on each item, and its result is
                        // discarded.
                        newRetailersRes.data.map {
                            it.setSectionName(newStoresSectionTitle)
                            it.setSectionScrolled(newStoresSectionTitle)
                            if (appendSignInBlock == true) {
                                it.setPlaceHolderForSignInBlock(true)
                            }
                        }
                        // If there are no new stores, the sign-in placeholder moves to the first
                        // alphabetical retailer, or stays cleared when appendSignInBlock is not
                        // true.
                        if (newRetailersRes.data.isEmpty()) {
                            retailersRes.data.firstOrNull()?.setPlaceHolderForSignInBlock(appendSignInBlock == true)
                        }
                        // For example, with 3 new stores and an offset of 0, the offset becomes 3,
                        // which is the index where the alphabetical retailers start in the posted
                        // list.
                        touchPointsOffset += newRetailersRes.data.size
                        // postValue is used because the combiner runs off the main thread.
                        retailerAllListLiveData.postValue(newRetailersRes.data + retailersRes.data)
                    } else {
                        retailerAllListLiveData.postValue(retailersRes.data)
                    }

                })
                .onErrorReturn { err ->
                    Log.e("Error loadSearchListMap", err.localizedMessage ?: "No message")
                    // A failure of any request or of the combiner posts ERROR, then is turned into
                    // Unit, so no list is posted and the subscriber sees success.
                    status.postValue(State.ERROR)
                    Unit
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnError {
                    Log.e("Error fetching offers", it.localizedMessage ?: "No message")
                }
                .subscribe({

                }, {
                    Log.e("Error fetching offers", it?.localizedMessage ?: "No message")
                })
        )
    }

    @SuppressLint("CheckResult")
    fun loadAllRetailersWithCustom(
        newStoresSectionTitle: String,
        personalizedStoresSectionTitle: String,
        categoryId: String?,
        appendSignInBlock: Boolean? = false
    ) {
        // This has the same arguments as the new-retailers request except for the last flag and an
        // extra trailing true.
        val personalizedRetailersSingle = ProxyClient.apiEndpoint?.getCenterRetailers(1000, 1, retailerType, null, false, true)
        val newRetailersSingle = ProxyClient.apiEndpoint?.getCenterRetailers(400, 1, retailerType, null, true)
        val retailersSingle = ProxyClient.apiEndpoint?.getCenterRetailers(1000, 1, retailerType, categoryId, false)

        compositeDisposable.add(
            Single.zip(
                personalizedRetailersSingle, newRetailersSingle, retailersSingle,
                Function3<CenterRetailersRes, CenterRetailersRes, CenterRetailersRes, Unit> { personalizedRetailersRes, newRetailersRes, retailersRes ->
                    addSectionDetailToStores(retailersRes.data)
                    if (categoryId == null) {
                        newRetailersRes.data.map {
                            it.setSectionName(newStoresSectionTitle)
                            it.setSectionScrolled(newStoresSectionTitle)
                            if (appendSignInBlock == true) {
                                it.setPlaceHolderForSignInBlock(true)
                            }
                        }
                        if (newRetailersRes.data.isEmpty()) {
                            retailersRes.data.firstOrNull()?.setPlaceHolderForSignInBlock(appendSignInBlock == true)
                        }
                        touchPointsOffset += newRetailersRes.data.size
                        // Personalized retailers go first, then new ones, then the alphabetical
                        // list. With 2 personalized and 3 new retailers, the offset grows by 5.
                        personalizedRetailersRes.data.map {
                            it.setSectionName(personalizedStoresSectionTitle)
                            it.setSectionScrolled(personalizedStoresSectionTitle)
                            it.setCustom(true)
                        }
                        touchPointsOffset += personalizedRetailersRes.data.size
                        retailerAllListLiveData.postValue(personalizedRetailersRes.data + newRetailersRes.data + retailersRes.data)
                    } else {
                        retailerAllListLiveData.postValue(retailersRes.data)
                    }
                })
                .onErrorReturn { err ->
                    Log.e("Error loadSearchListMap", err.localizedMessage ?: "No message")
                    // Any request or combiner failure posts ERROR and is turned into Unit, so no
                    // list is posted.
                    status.postValue(State.ERROR)
                    Unit
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnError {
                    Log.e("Error fetching offers", it.localizedMessage ?: "No message")
                }
                .subscribe({

                }, {
                    Log.e("Error fetching offers", it?.localizedMessage ?: "No message")
                })
        )
    }

    @SuppressLint("CheckResult")
    fun getRetailerCategoryById(id: String) {
        compositeDisposable.add(
            ProxyClient.apiEndpoint!!.getCenterRetailersCategories(retailerType, id, 1000, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.data.isNotEmpty()) {
                        // Only the first category in the response is used.
                        retailerCategoryLiveData.postValue(response.data[0])
                    } else {
                        // An empty result is reported as ERROR, just like a request failure.
                        status.postValue(State.ERROR)
                    }
                }, { error ->
                    status.postValue(State.ERROR)
                })
        )
    }

    /**
     * Each store's section is the first letter of its name, uppercased in the default locale, so
     * "apple" goes under "A". An empty name makes substring throw, which inside the zip combiner
     * ends up as the ERROR status.
     */
    private fun addSectionDetailToStores(stores: List<CenterRetailer>) {
        for (retailer in stores) {
            // This clears any earlier placeholder so that only the load methods decide which item
            // carries it.
            retailer.setPlaceHolderForSignInBlock(false)
            retailer.setSectionName(retailer.name!!.substring(0, 1).uppercase(Locale.getDefault()))
            retailer.setSectionScrolled(retailer.name!!.substring(0, 1).uppercase(Locale.getDefault()))
        }
    }
}
