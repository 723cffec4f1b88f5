/*
 * Fetches center news for an id on the IO scheduler, handles the reply on the main thread, orders
 * it by isBookmarked and publishes it through newsLiveData. Each call adds its request to
 * compositeDisposable, which onCleared disposes.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterNews
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BookmarkNewsViewModel : ViewModel() {

    private var compositeDisposable = CompositeDisposable()
    var newsLiveData: MutableLiveData<List<CenterNews>> = MutableLiveData()
    private val pageSize = 1
    private val bigLimitSize = 1000

    fun loadBookmarkNewsList(newsId: String?) {
        val centerNewsList = mutableListOf<CenterNews>()
        // A null endpoint throws NullPointerException here, before any request starts.
        val api = ProxyClient.getApiEndpoint()!!

        compositeDisposable.add(api.getCenterNews("", bigLimitSize, pageSize, newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    centerNewsList.addAll(it.data)
                    // The launched block runs only after this body ends, so postValue receives the
                    // same list that the sort then reorders in place. runBlocking returns only
                    // after the sort.
                    runBlocking {
                        launch {
                            if (centerNewsList.size > 1) {
                                centerNewsList.sortBy { centerNews: CenterNews? ->  centerNews?.isBookmarked}
                            }
                        }
                        newsLiveData.postValue(centerNewsList)
                    }
                }, {
                    // Failures are only logged, and newsLiveData keeps its previous value.
                    Log.e("NOT WORKING", it.localizedMessage ?: "No message")
                }))
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
