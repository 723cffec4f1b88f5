/*
 * Builds a paged movie list from MoviesListDataSourceFactory, and also holds a separately fetched
 * movie list and theater information, each as LiveData. The paged list is set up in init with a
 * five-item page config. loadMoviesList and loadTheaterInfo each make a single request on an IO
 * thread and post the result on the main thread. The factory and these one-shot requests share one
 * CompositeDisposable.
 */
package com.pritalia.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.pritalia.datas.datasource.movies.MoviesListDataSourceFactory
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterMovie
import com.prinedor.proxyclient.model.remote.CenterTheaterInformation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Movies list view model. Knows the view display state
 */
class MoviesListViewModel : ViewModel() {

    /**
     * This is declared before the factory and the init block because Kotlin runs initializers in
     * textual order. The factory receives this instance, and loadMoviesList, called from init,
     * adds to it.
     */
    private val compositeDisposable = CompositeDisposable()

    var centerInfoLiveData: MutableLiveData<CenterTheaterInformation> = MutableLiveData()
    var oldMoviesListLD: MutableLiveData<List<CenterMovie>> = MutableLiveData()

    private val pageSize = 5
    private val moviesDataSourceFactory = MoviesListDataSourceFactory(ProxyClient.getApiEndpoint(), compositeDisposable, "old")

    var moviesListLD: LiveData<PagedList<CenterMovie>>

    /**
     * With pageSize 5, the first load asks for 10 items and each later load for 5; with
     * placeholders off, the PagedList holds only loaded items.
     */
    init {
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()
        moviesListLD = LivePagedListBuilder(moviesDataSourceFactory, config).build()
        loadMoviesList()
    }

    /**
     * Current view display state, taken from the latest data source
     */
    fun getState(): LiveData<State> = Transformations.switchMap(moviesDataSourceFactory.latestDataSourceLiveData) { it.state }

    /**
     * Retry loading
     */
    fun retry() {
        // Does nothing while no data source exists yet, because value is then null.
        moviesDataSourceFactory.latestDataSourceLiveData.value?.retry()
    }

    /**
     * Is the loaded list empty (or not loaded yet)?
     */
    fun listIsEmpty(): Boolean {
        // A null value, before the first PagedList arrives, counts as empty.
        return moviesListLD.value?.isEmpty() ?: true
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes the current subscriptions but leaves the container usable for new ones.
        compositeDisposable.clear()
    }

    fun loadTheaterInfo() {
        val apiEndpoint = ProxyClient.getApiEndpoint()!!
        // Errors are ignored, so centerInfoLiveData keeps its previous value.
        compositeDisposable.add(apiEndpoint.getCenterTheater()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { centerInfo -> centerInfoLiveData.postValue(centerInfo.data) },
                        { }
                )
        )
    }


    fun loadMoviesList() {
        val apiEndpoint = ProxyClient.getApiEndpoint()!!
        // This is independent of the paged moviesListLD. A failure is ignored, and oldMoviesListLD
        // keeps its last value.
        compositeDisposable.add(apiEndpoint.getCenterMovies("old", 20, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { centerMovies -> oldMoviesListLD.postValue(centerMovies.data) },
                        { }
                )
        )
    }


}
