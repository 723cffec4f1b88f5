/*
 * Builds a paged LiveData list of center news from a data source factory, and separately loads the
 * news categories once. initDataSource creates the factory with the current categoriesFilterParam
 * and pages 5 items at a time, with an initial load of 10 and no placeholders. It runs from init
 * and can run again to rebuild the list. getState follows whichever data source the factory
 * publishes. All requests share a CompositeDisposable that onCleared disposes.
 */
package com.pritalia.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.pritalia.datas.datasource.news.NewsDataSource
import com.pritalia.datas.datasource.news.NewsDataSourceFactory
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterNews
import com.prinedor.proxyclient.model.remote.GenericCategory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class NewsListViewModel : ViewModel() {

    lateinit var centerNewsListLiveData: LiveData<PagedList<CenterNews>>
    lateinit var newsDataSourceFactory: NewsDataSourceFactory
    private val compositeDisposable = CompositeDisposable()
    private val pageSize = 5
    /**
     * Read only when initDataSource builds the factory, so setting it alone does not change the
     * current list.
     */
    var categoriesFilterParam: String? = null
    var centerNewsCategoriesLiveData = MutableLiveData<List<GenericCategory>>()


    init {
        initDataSource()
    }

    fun initDataSource() {
        newsDataSourceFactory =
            NewsDataSourceFactory(
                ProxyClient.getApiEndpoint(),
                compositeDisposable, categoriesFilterParam
            )

        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()

        // Each rebuild assigns a new LiveData, so observers of the previous one must observe this
        // one instead.
        centerNewsListLiveData = LivePagedListBuilder<Int, CenterNews>(
            newsDataSourceFactory,
            config
        )
            .build()
        // Acts only if the factory has already published a data source; otherwise value is null
        // and nothing happens.
        retry()
    }

    /**
     * Bound to the factory present at call time, so after initDataSource runs again it must be
     * called again.
     */
    fun getState(): LiveData<State> = Transformations.switchMap(
        newsDataSourceFactory.newsDataSourceLiveData, NewsDataSource::state
    )

    fun retry() {
        newsDataSourceFactory.newsDataSourceLiveData.value?.retry()
    }

    fun listIsEmpty(): Boolean {
        // True both before any page arrives (value null) and when the loaded list is empty.
        return centerNewsListLiveData.value?.isEmpty() ?: true
    }

    fun loadAvailableNewsCategories() {
        compositeDisposable.add(
            ProxyClient.getApiEndpoint()!!.getCenterNewsCategories()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // With no observeOn, postValue moves the categories to the main thread; the
                    // empty error handler drops failures.
                    centerNewsCategoriesLiveData.postValue(it.data)
                }, {

                }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

}
