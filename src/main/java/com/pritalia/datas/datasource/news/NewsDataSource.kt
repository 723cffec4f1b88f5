/*
 * Loads center news for one category page by page, two items per request, from the proxy endpoint.
 * The paging library calls loadInitial once for page 1, which records the total page count, and
 * then calls loadAfter with each next key. Every load posts LOADING and then DONE or ERROR to
 * state. A failed load saves itself as a retry action, which retry() runs again on an IO thread.
 * All subscriptions go into the shared CompositeDisposable, so disposing it cancels any pending
 * load.
 */
package com.pritalia.datas.datasource.news

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.pritalia.ui.common.State
import com.prinedor.proxyclient.api.ApiEndpoint
import com.prinedor.proxyclient.model.remote.CenterNews

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

/**
 * NewsDataSource is a paged data source that loads center news from the proxy endpoint and exposes it to the view model
 */
class NewsDataSource(
    private val proxyEndpoint: ApiEndpoint?, private val compositeDisposable: CompositeDisposable,
    private val newsCategoryId: String?
) : PageKeyedDataSource<Int, CenterNews>() {

    /**
     * Set only when a load fails, and replaced by each later failure; it stays null until the
     * first failure, so retry() does nothing before then.
     */
    private var retryCompletable: Completable? = null
    var state: MutableLiveData<State> = MutableLiveData()
    /**
     * Starts at 1 and is overwritten from the first page's pagination metadata; loadAfter compares
     * its keys against it.
     */
    var totalPageCount = 1

    /* -- helpers -- */

    private fun updateState(state: State) {
        this.state.postValue(state)
    }

    fun retry() {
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
        callback: LoadInitialCallback<Int, CenterNews>
    ) {
        updateState(State.LOADING)

        compositeDisposable.add(
            proxyEndpoint!!.getCenterNews(newsCategoryId, 2, 1)
                .subscribe({ res ->
                    totalPageCount = res.meta.pagination.totalPages
                    updateState(State.DONE)
                    // The previous key is null because nothing loads backwards, and the next key
                    // is 2 because page 1 was just fetched.
                    callback.onResult(res.data, null, 2)
                },
                    { throwable: Throwable ->
                        updateState(State.ERROR)
                        // Running loadInitial again with the same params and callback sends the
                        // result to the original request.
                        setRetry(Action { this.loadInitial(params, callback) })
                    })
        )
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, CenterNews>) {
        // With totalPages 3, keys 2 and 3 are fetched, while key 4 only posts DONE and returns
        // without calling the callback.
        if (params.key > totalPageCount) {
            updateState(State.DONE)
            return
        }

        updateState(State.LOADING)

        compositeDisposable.add(
            proxyEndpoint!!.getCenterNews(newsCategoryId, 2, params.key)
                .subscribe({ res ->
                    updateState(State.DONE)
                    callback.onResult(res.data, params.key + 1)
                }, { throwable ->
                    updateState(State.ERROR)
                    setRetry(Action { this.loadAfter(params, callback) })
                })
        )
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, CenterNews>) {
        // the page always view from earliest to latest, so no need load backwards
    }

}
