/*
 * Builds a new NewsDataSource for the given category each time the paging library asks for one,
 * passing along the shared endpoint and CompositeDisposable.
 */
package com.pritalia.datas.datasource.news

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.prinedor.proxyclient.api.ApiEndpoint
import com.prinedor.proxyclient.model.remote.CenterNews

import io.reactivex.disposables.CompositeDisposable

class NewsDataSourceFactory(
    private val proxyEndpoint: ApiEndpoint?, private val compositeDisposable: CompositeDisposable,
    private val newsCategory: String?
) : DataSource.Factory<Int, CenterNews>() {

    val newsDataSourceLiveData: MutableLiveData<NewsDataSource> = MutableLiveData()

    override fun create(): DataSource<Int, CenterNews> {
        val dataSource =
            NewsDataSource(proxyEndpoint, compositeDisposable, newsCategory)

        // Publishing each new source lets observers reach the current source's state and retry()
        // after an older source is replaced.
        newsDataSourceLiveData.postValue(dataSource)
        return dataSource
    }
}
