/*
 * Pages movies of one release type from the proxy endpoint into a paged list, posting LOADING,
 * DONE or ERROR to state. The first load chains two requests, first the release-type page and then
 * the "new" list, and merges them with section marker items. Later pages follow by integer key
 * until totalPageCount is passed. A failed load stores itself as a retry action, which retry()
 * re-runs, and all subscriptions go into the caller-owned composite disposable.
 */
package com.pritalia.datas.datasource.movies

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.pritalia.ui.common.State
import com.prinedor.proxyclient.api.ApiEndpoint
import com.prinedor.proxyclient.model.remote.CenterMovie
import com.prinedor.proxyclient.model.remote.CenterMovies

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

/**
 * Item data source to paginate Items from the network
 */
class MovieListDataSource(
        private val proxyEndpoint: ApiEndpoint?,
        private val compositeDisposable: CompositeDisposable,
        private val movieReleaseType: String) : PageKeyedDataSource<Int, CenterMovie>() {

    /**
     * Set from the first response's pagination. Example: with totalPages 3, loadAfter fetches keys
     * 2 and 3, then key 4 only posts DONE.
     */
    var totalPageCount = 1

    private var retryCompletable: Completable? = null
    var state: MutableLiveData<State> = MutableLiveData()
    private fun updateState(state: State) { this.state.postValue(state) }
    /**
     * Re-runs the last failed load on the io scheduler; that load posts its own LOADING state
     * again.
     */
    fun retry() { retryCompletable?.let { compositeDisposable.add(it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()) } }
    private fun setRetry(action: Action?) { retryCompletable = if (action == null) null else Completable.fromAction(action) }


    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, CenterMovie>) {
        updateState(State.LOADING)
        compositeDisposable.add(proxyEndpoint!!.getCenterMovies(movieReleaseType, 2, 1).subscribe({ movies: CenterMovies ->
            totalPageCount = movies.meta.pagination.totalPages
            // Runs only after the first request succeeds; a failure in either request retries the
            // whole initial load.
            compositeDisposable.add(proxyEndpoint!!.getCenterMovies("new", 30, 1).subscribe({ newMovies ->
                updateState(State.DONE)
                if (newMovies.data.isNotEmpty()) {
                    // Example: new [A, B] and page [C] give [section_new, A, B, section_old, C];
                    // the next key is 2 because page 1 is already in.
                    callback.onResult((listOf(CenterMovie("section_new"))).plus(newMovies.data).plus(listOf(CenterMovie("section_old"))).plus(movies.data), null, 2)
                } else {
                    callback.onResult((listOf(CenterMovie("section_old"))).plus(movies.data), null, 2)

                }
            }, { updateState(State.ERROR); setRetry(Action { loadInitial(params, callback) }) }))
        }, { t: Throwable? ->
            updateState(State.ERROR)
            setRetry(Action { loadInitial(params, callback) })
        })
        )
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, CenterMovie>) {
        if (params.key > totalPageCount)
            updateState(State.DONE)
        else {
            updateState(State.LOADING)
            compositeDisposable.add(proxyEndpoint!!.getCenterMovies(movieReleaseType, 2, params.key).subscribe({ movies: CenterMovies ->
                updateState(State.DONE)
                callback.onResult(movies.data, params.key + 1)
            }, { t: Throwable? ->
                updateState(State.ERROR)
                setRetry(Action { loadAfter(params, callback) })
            }))
        }

    }

    /**
     * Left empty: loadInitial passes a null previous key, so paging never asks for earlier pages.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, CenterMovie>) {
    }
}
