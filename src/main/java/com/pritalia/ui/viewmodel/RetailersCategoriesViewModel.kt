/*
 * Exposes a paged list of retailer categories for one store type, built with LivePagedListBuilder
 * from a data-source factory that shares this ViewModel's CompositeDisposable. Load state and
 * retry are forwarded to whichever data source the factory last published. onCleared disposes the
 * shared container, which stops the subscriptions the data sources added to it.
 */
package com.pritalia.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.pritalia.datas.datasource.retailer.RetailerCategoriesDataSource
import com.pritalia.datas.datasource.retailer.RetailerCategoriesDataSourceFactory
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.RetailerCategory
import io.reactivex.disposables.CompositeDisposable

class RetailersCategoriesViewModel(
    storeType: String? = "store"
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    private val pageSize = 5
    /**
     * storeType!! throws at construction if a caller passes null explicitly, because the "store"
     * default only applies when the argument is omitted.
     */
    private val categoriesDataSourceFactory: RetailerCategoriesDataSourceFactory =
        RetailerCategoriesDataSourceFactory(
            ProxyClient.apiEndpoint,
            compositeDisposable,
            storeType = storeType!!
        )

    var categoryList: LiveData<PagedList<RetailerCategory>>

    init {
        // Pages hold 5 categories and the first load asks for 10 (pageSize * 2). Placeholders are
        // off, so the list holds only loaded items.
        val config: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()
        categoryList =
            LivePagedListBuilder<Int, RetailerCategory>(categoriesDataSourceFactory, config).build()
    }

    /**
     * Each read builds a new switchMap that follows the state LiveData of the current data source
     * and switches when the factory publishes a new one.
     */
    val state: LiveData<State>
        get() = Transformations.switchMap(
            categoriesDataSourceFactory.storeCategoriesDataSourceLiveData,
            RetailerCategoriesDataSource::state
        )

    fun retry() {
        categoriesDataSourceFactory.storeCategoriesDataSourceLiveData.value?.retry()
    }

    /**
     * Returns true while no PagedList has been delivered yet, as well as when the loaded list is
     * empty.
     */
    fun listIsEmpty(): Boolean {
        return categoryList.value?.isEmpty() ?: true
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
