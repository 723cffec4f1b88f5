/*
 * Builds a fresh RetailerDataSource each time the Paging library calls create(), passing on the
 * stored retailer type, category, search filter and shared CompositeDisposable. Each new source is
 * posted to a LiveData so that observers can follow the current source's state and call its
 * retry().
 */
package com.pritalia.datas.datasource.retailer

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.api.ApiEndpoint
import com.prinedor.proxyclient.model.remote.CenterRetailer
import io.reactivex.disposables.CompositeDisposable

class RetailerDataSourceFactory(
        private val proxyEndpoint: ApiEndpoint?,
        private val compositeDisposable: CompositeDisposable,
        private val retailerType: String,
        private val categoryId: String?,
        private val filterSearchQuery: String?
) : DataSource.Factory<Int, CenterRetailer>() {

    val retailerListDataSourceLiveData = MutableLiveData<RetailerDataSource>()

    override fun create(): DataSource<Int, CenterRetailer> {
        // The endpoint handed to the source is ProxyClient.apiEndpoint, read at each create()
        // call.
        val retailerDataSource = RetailerDataSource(ProxyClient.apiEndpoint, compositeDisposable, retailerType, categoryId, filterSearchQuery)
        retailerListDataSourceLiveData.postValue(retailerDataSource)
        return retailerDataSource
    }
}
