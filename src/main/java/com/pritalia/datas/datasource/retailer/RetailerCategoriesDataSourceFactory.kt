/*
 * Creates a fresh RetailerCategoriesDataSource for the given store type whenever the paging
 * library needs one, reusing the shared endpoint and CompositeDisposable.
 */
package com.pritalia.datas.datasource.retailer

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.prinedor.proxyclient.api.ApiEndpoint
import com.prinedor.proxyclient.model.remote.RetailerCategory

import io.reactivex.disposables.CompositeDisposable

class RetailerCategoriesDataSourceFactory(
    private val proxyEndpoint: ApiEndpoint?, private val compositeDisposable: CompositeDisposable,
    private val storeType: String
) : DataSource.Factory<Int, RetailerCategory>() {

    val storeCategoriesDataSourceLiveData: MutableLiveData<RetailerCategoriesDataSource> =
        MutableLiveData()

    override fun create(): DataSource<Int, RetailerCategory> {
        val dataSource =
            RetailerCategoriesDataSource(proxyEndpoint, compositeDisposable, storeType)

        // Posting each new source lets observers follow the current source's state and call
        // retry() on it, even after an earlier source is replaced.
        storeCategoriesDataSourceLiveData.postValue(dataSource)
        return dataSource
    }
}
