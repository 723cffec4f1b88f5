/*
 * Loads retailer categories for one store type page by page, twenty per request, with null as the
 * second query argument. loadInitial fetches page 1 and stores the total page count from its
 * metadata. loadAfter then fetches each following key until the key passes that count. Each load
 * posts LOADING and then DONE or ERROR to state. A failure stores the same load as a retry action,
 * which retry() runs on an IO thread. Subscriptions join the shared CompositeDisposable so the
 * owner can cancel them.
 */
package com.pritalia.datas.datasource.retailer

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.pritalia.ui.common.State
import com.prinedor.proxyclient.api.ApiEndpoint
import com.prinedor.proxyclient.model.remote.RetailerCategory

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class RetailerCategoriesDataSource(
    private val proxyEndpoint: ApiEndpoint?,
    private val compositeDisposable: CompositeDisposable,
    private val storeType: String
) : PageKeyedDataSource<Int, RetailerCategory>() {

    /**
     * Replaced by each failed load, and null until the first failure, so retry() is a no-op before
     * any error.
     */
    private var retryCompletable: Completable? = null
    var state: MutableLiveData<State> = MutableLiveData()
    /**
     * Defaults to 1 until the first page's pagination metadata replaces it.
     */
    var totalPageCount = 1

    /* -- helpers -- */

    private fun updateState(state: State) {
        this.state.postValue(state)
    }

    fun retry() {
        // Subscribing runs the saved load again off the main thread, with the same params and
        // callback as the failed attempt.
        retryCompletable?.let { retryCompletable ->

            compositeDisposable.add(retryCompletable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe())
        }
    }

    private fun setRetry(action: Action?) {
        retryCompletable = if (action == null) null else Completable.fromAction(action)

    }


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, RetailerCategory>
    ) {
        updateState(State.LOADING)

        compositeDisposable.add(
            proxyEndpoint!!.getCenterRetailersCategories(storeType, null, 20, 1)
                .subscribe({ categories ->
                    totalPageCount = categories.meta.pagination.totalPages
                    updateState(State.DONE)
                    // A null previous key means no backward loading, and key 2 is next because
                    // page 1 was just delivered.
                    callback.onResult(categories.data, null, 2)
                },
                    { throwable ->
                        updateState(State.ERROR)
                        setRetry(Action { -> this.loadInitial(params, callback) })
                    })
        )
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, RetailerCategory>
    ) {
        // If totalPages is 2, key 2 is fetched, while key 3 only posts DONE and returns without
        // calling the callback.
        if (params.key > totalPageCount) {
            updateState(State.DONE)
            return
        }

        updateState(State.LOADING)

        compositeDisposable.add(
            proxyEndpoint!!.getCenterRetailersCategories(
                storeType,
                null, 20, params.key
            )
                .subscribe(
                    { categories ->
                        updateState(State.DONE)
                        // Advances the key by one, so every page from 2 up to totalPageCount is
                        // requested in order.
                        callback.onResult(categories.data, params.key + 1)
                    },
                    { throwable ->
                        updateState(State.ERROR)
                        setRetry(Action { -> this.loadAfter(params, callback) })
                    }
                )
        )
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, RetailerCategory>
    ) {
        //the page always view from earliest to latest, no need load backwards
    }

}
