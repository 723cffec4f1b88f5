/*
 * Builds a new MovieListDataSource each time paging asks for one, sharing the endpoint,
 * disposables and release type. It publishes the newest one through latestDataSourceLiveData so
 * observers can follow its state or call retry.
 */
package com.pritalia.datas.datasource.movies

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.prinedor.proxyclient.api.ApiEndpoint
import com.prinedor.proxyclient.model.remote.CenterMovie

import io.reactivex.disposables.CompositeDisposable

class MoviesListDataSourceFactory(private val proxyEndpoint: ApiEndpoint?, private val compositeDisposable: CompositeDisposable, private val movieReleaseType: String) : DataSource.Factory<Int, CenterMovie>() {
    val latestDataSourceLiveData: MutableLiveData<MovieListDataSource> = MutableLiveData()

    override fun create(): DataSource<Int, CenterMovie> {
        val movieListDataSource = MovieListDataSource(proxyEndpoint, compositeDisposable, movieReleaseType)
        // postValue works from any thread, so create may run off the main thread.
        latestDataSourceLiveData.postValue(movieListDataSource)
        return movieListDataSource
    }

}
