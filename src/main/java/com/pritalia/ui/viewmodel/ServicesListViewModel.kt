/*
 * Exposes a paged list of service categories that loads through a data source factory, together
 * with the load state of the factory's current data source and a way to retry it. The factory
 * shares this view model's disposable container, so requests it starts are disposed in onCleared.
 * The list and getState both follow the factory, so a data source created later is picked up
 * without rebuilding either.
 */
package com.pritalia.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.pritalia.datas.datasource.service.ServicesDataSource
import com.pritalia.datas.datasource.service.ServicesDataSourceFactory
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.ServiceCategory

import io.reactivex.disposables.CompositeDisposable

class ServicesListViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    /**
     * With this value, pages hold 5 items and the first load asks for 10 (pageSize * 2).
     */
    private val pageSize = 5

    var servicesList: LiveData<PagedList<ServiceCategory>>
    /**
     * Must stay above the init block, which reads this factory when building the list.
     */
    private val servicesDataSourceFactory = ServicesDataSourceFactory(ProxyClient.getApiEndpoint(), compositeDisposable)

    init {
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(pageSize * 2)
            .build()
        servicesList = LivePagedListBuilder<Int, ServiceCategory>(servicesDataSourceFactory, config).build()
    }

    /**
     * switchMap moves to the state of each new data source the factory posts. Each call returns a
     * new LiveData, so callers should observe one instance.
     */
    fun getState(): LiveData<State> = Transformations.switchMap<ServicesDataSource, State>(
        servicesDataSourceFactory.servicesDataSourceLiveData, ServicesDataSource::state)

    fun retry() {
        // Does nothing if the factory has not yet posted a data source.
        servicesDataSourceFactory.servicesDataSourceLiveData.value?.retry()
    }

    fun listIsEmpty(): Boolean {
        // A list that has not loaded yet (null value) counts as empty.
        return servicesList.value?.isEmpty() ?: true
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
