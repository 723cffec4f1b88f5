/*
 * Pages retailer lists from the proxy API into the Android Paging library, keyed by page number.
 * loadInitial fetches page 1 and records the total page count, and loadAfter uses that count to
 * decide when to stop. Each failure stores a Completable that retry() replays. Loading state is
 * published through a LiveData, and every request subscription is added to the shared
 * CompositeDisposable so its owner can dispose of them together.
 */
package com.pritalia.datas.datasource.retailer

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.api.ApiEndpoint
import com.prinedor.proxyclient.model.remote.CenterRetailer
import com.prinedor.proxyclient.model.remote.CenterRetailersRes
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class RetailerDataSource(
        private val proxyEndpoint: ApiEndpoint?,
        private val compositeDisposable: CompositeDisposable,
        private val retailerType: String,
        private val retailerCategoryId: String?,
        private val retailerSearchFilter: String?
) : PageKeyedDataSource<Int, CenterRetailer>() {

    /**
     * Holds the last failed load as a replayable Completable; it stays null until a load fails.
     */
    private var retryCompletable: Completable? = null
    var state: MutableLiveData<State> = MutableLiveData()

    /**
     * Total page count from the first response. It stays 1 until loadInitial succeeds, and
     * loadAfter compares its key against it.
     */
    var  totalPageCount =1

    /**
     * postValue is used so that state can be set from whatever thread the Rx callbacks run on.
     */
    private fun updateState(state: State) {
        this.state.postValue(state)
    }

    /**
     * Re-runs the stored failed load on the io scheduler and observes it on the main thread; does
     * nothing if no load has failed.
     */
    fun retry() {
        retryCompletable?.let {
            compositeDisposable.add(
                    it
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe())
        }
    }

    private fun setRetry(action: Action?) {
        if (action == null) {
            this.retryCompletable = null
        } else {
            this.retryCompletable = Completable.fromAction(action)
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, CenterRetailer>) {
        updateState(State.LOADING)
        compositeDisposable.add(proxyEndpoint!!.getCenterRetailers(2,
                1,
                retailerType,
                retailerCategoryId,
                false,
                false,
                retailerSearchFilter)
                .subscribe({ res: CenterRetailersRes ->
                    totalPageCount = res.meta.pagination.totalPages
                    // Only the unfiltered list gets a second request for new retailers. With a
                    // category or search filter, the first page is passed through unchanged.
                    if (retailerCategoryId == null && retailerSearchFilter == null) {
                        // Unfiltered list: new retailers first, then the rest, each under a section header
                        compositeDisposable.add(proxyEndpoint.getCenterRetailers(30,
                                1,
                                retailerType,
                                null,
                                true,
                                null)
                                .subscribe({ newRetailersRes ->
                                    updateState(State.DONE)
                                    // Section-marker items wrap the two lists. For example, 3 new
                                    // retailers and a 10-item page give 1+3+1+10 = 15 items, with
                                    // no previous key and next key 2.
                                    callback.onResult(listOf<CenterRetailer?>(
                                            CenterRetailer("section_new")
                                    ) +
                                            newRetailersRes.data +
                                            listOf<CenterRetailer?>(CenterRetailer("section_old")) +
                                            res.data
                                            , null, 2)
                                }, { updateState(State.ERROR); setRetry(Action { loadInitial(params, callback) }) })
                        )
                    } else {
                        updateState(State.DONE)
                        callback.onResult(res.data, null, 2)
                    }
                }, { e ->
                    updateState(State.ERROR)
                    // The retry reuses the same params and callback, so a later success still
                    // delivers its result to the request the Paging library is waiting on.
                    setRetry(Action { loadInitial(params, callback) })
                }))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, CenterRetailer>) {
        // With 3 total pages, keys 2 and 3 load, and key 4 stops here without calling the
        // callback.
        if (params.key > totalPageCount) {
            updateState(State.DONE)
            return
        }
        updateState(State.LOADING)
        compositeDisposable.add(proxyEndpoint!!.getCenterRetailers(2,
                params.key,
                retailerType,
                retailerCategoryId,
                false,
                false,
                retailerSearchFilter)
                .subscribe(
                        { res ->
                            updateState(State.DONE)
                            // The next key is the following page number; the page-count check
                            // above ends the sequence.
                            callback.onResult(res.data, params.key + 1)
                        }
                ) { e ->
                    updateState(State.ERROR)
                    // The retry repeats this same page key with the same callback.
                    setRetry(Action {
                        loadAfter(params, callback)
                    })
                })
    }

    /**
     * Paging runs forward only: loadInitial gives a null previous key, so nothing is loaded before
     * the first page.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, CenterRetailer>) {}
}
