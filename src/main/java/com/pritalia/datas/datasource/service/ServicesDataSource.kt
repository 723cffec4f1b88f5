/*
 * Pages service categories from the API for the Paging library and, for each delivered category,
 * starts a separate request whose result fills that category's nestedServices after the page has
 * been handed to Paging. Load progress goes out through the state LiveData. A failed load stores a
 * replay action that retry() runs on the io scheduler. All subscriptions join the shared
 * CompositeDisposable so the owner can dispose them together. totalPageCount comes from the
 * initial response and bounds loadAfter.
 */
package com.pritalia.datas.datasource.service

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.api.ApiEndpoint
import com.prinedor.proxyclient.model.remote.ServiceCategory

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class ServicesDataSource(
    private val proxyEndpoint: ApiEndpoint?,
    private val compositeDisposable: CompositeDisposable
) : PageKeyedDataSource<Int, ServiceCategory>() {

    /**
     * postValue lets the subscribe callbacks, which set no scheduler, update state from any
     * thread.
     */
    var state: MutableLiveData<State> = MutableLiveData()
    private var retryCompletable: Completable? = null
    /**
     * Stays 1 until the initial response reports the real total pages.
     */
    var totalPageCount = 1

    private fun updateState(state: State) {
        this.state.postValue(state)
    }

    /**
     * Reruns the last failed load, whichever page it was, or reloads the list when a category's
     * services failed. Does nothing if no failure has been recorded.
     */
    fun retry() {
        // Each subscribe to the stored Completable runs its action again, so the load is repeated
        // with the params and callback it first had.
        if (retryCompletable != null) {
            compositeDisposable.add(
                retryCompletable!!
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            )

            ProxyClient.getApiEndpoint()
        }
    }

    /**
     * Completable.fromAction defers the action until retry() subscribes.
     */
    private fun setRetry(action: Action?) {
        retryCompletable = if (action == null) null else Completable.fromAction(action)
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ServiceCategory>
    ) {
        updateState(State.LOADING)

        // The second argument is the page number, as loadAfter passes params.key there.
        compositeDisposable.add(
            proxyEndpoint!!.getCenterServiceCategories(2, 1)
                .subscribe({ serviceCategories ->
                    totalPageCount = serviceCategories.meta.pagination.totalPages
                    // Nested services are filled in asynchronously after the categories are delivered
                    serviceCategories.data.map { sc ->
                        compositeDisposable.add(proxyEndpoint!!.getCenterServices(20, 1, sc.id)
                            .subscribe({ services ->
                                sc.nestedServices = services.data
                            }, {
                                // The page was already delivered, so the retry reloads the list
                                // from a fresh source.
                                updateState(State.ERROR)
                                setRetry { invalidate() }
                            }))
                    }

                    // DONE is posted before the nested requests finish, so a later nested failure
                    // can still move state to ERROR.
                    updateState(State.DONE)
                    // A null previous key tells Paging there is nothing before page 1, and 2 is
                    // the key of the next page.
                    callback.onResult(serviceCategories.data, null, 2)

                }, {
                    updateState(State.ERROR)
                    // The callback was never called here, so rerunning loadInitial delivers the
                    // first page for the first time.
                    setRetry { loadInitial(params, callback) }
                })
        )

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ServiceCategory>) {
        // With totalPageCount 3, key 4 posts DONE and never calls the callback, so Paging appends
        // nothing more.
        if (params.key > totalPageCount) {
            updateState(State.DONE)
        } else {
            updateState(State.LOADING)

            compositeDisposable.add(
                proxyEndpoint!!.getCenterServiceCategories(2, params.key)
                    .subscribe({ serviceCategories ->

                        serviceCategories.data.map { sc ->
                            compositeDisposable.add(proxyEndpoint!!.getCenterServices(20, 1, sc.id)
                                .subscribe({ services ->
                                    sc.nestedServices = services.data
                                }, {
                                    // One category's failure makes the retry reload the whole
                                    // list from a fresh source, as this page was delivered.
                                    updateState(State.ERROR)
                                    setRetry { invalidate() }
                                }))
                        }

                        updateState(State.DONE)
                        // Key 3 gives next key 4, which the guard above stops on a three-page
                        // list.
                        callback.onResult(serviceCategories.data, params.key + 1)

                    }, {
                        updateState(State.ERROR)
                        setRetry { loadAfter(params, callback) }
                    })
            )
        }
    }

    /**
     * Never needed, as loadInitial passes no previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ServiceCategory>) {

    }

}
