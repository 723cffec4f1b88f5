/*
 * Builds a new ServicesDataSource whenever Paging asks, such as after invalidate(). Each one
 * shares the factory's CompositeDisposable and takes its endpoint from ProxyClient. Each new
 * source is published through a LiveData, so observers can reach the current source's state and
 * retry.
 */
package com.pritalia.datas.datasource.service

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.api.ApiEndpoint
import com.prinedor.proxyclient.model.remote.ServiceCategory

import io.reactivex.disposables.CompositeDisposable

class ServicesDataSourceFactory : DataSource.Factory<Int, ServiceCategory> {

    private val proxyEndpoint: ApiEndpoint?
    private val compositeDisposable: CompositeDisposable

    /**
     * postValue delivers the source to observers asynchronously on the main thread.
     */
    val servicesDataSourceLiveData = MutableLiveData<ServicesDataSource>()

    constructor(proxyEndpoint: ApiEndpoint?, compositeDisposable: CompositeDisposable) {
        this.proxyEndpoint = proxyEndpoint
        this.compositeDisposable = compositeDisposable
    }

    override fun create(): DataSource<Int, ServiceCategory> {
        val servicesDataSource = ServicesDataSource(ProxyClient.getApiEndpoint(), compositeDisposable)
        servicesDataSourceLiveData.postValue(servicesDataSource)

        return servicesDataSource
    }
}
