/*
 * Fetches one news item and a list of offers from the proxy API with RxJava, doing the request on
 * the io scheduler and handling the result on the main thread, and exposes both through LiveData.
 * Both loaders add their subscriptions to one CompositeDisposable, which onCleared disposes so
 * pending requests stop with the ViewModel. A failed request is logged and reported as State.ERROR
 * on status, while a successful one only posts data and leaves status unchanged.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterNewsDetail
import com.prinedor.proxyclient.model.remote.CenterOffer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class NewsDetailViewModel : ViewModel() {

    /**
     * Holds the subscriptions of both loaders so that onCleared can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()
    lateinit var newsDetailLiveData: MutableLiveData<CenterNewsDetail>
    lateinit var offersLiveData: MutableLiveData<List<CenterOffer>>

    lateinit var status: MutableLiveData<State>

    /**
     * Creates the LiveData here so the lateinit fields are set before any loader can post to them.
     */
    init {
        newsDetailLiveData = MutableLiveData<CenterNewsDetail>()
        offersLiveData = MutableLiveData()
        status = MutableLiveData<State>()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        // After this, offersLiveData and status are new objects with no observers, so anything
        // holding the old references gets no further values.
        offersLiveData = MutableLiveData()
        status = MutableLiveData()
    }

    fun loadNewsDetail(newsId: String) {
        compositeDisposable.add(
            ProxyClient.getApiEndpoint()!!.getCenterNewsById(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // it.data is the detail payload inside the response wrapper.
                    newsDetailLiveData.postValue(it.data)
                }, {
                    Log.e("NOT WORKING", it.localizedMessage ?: "No message")
                    status.postValue(State.ERROR)
                })
        )
    }

    fun loadNewsOfferList(offerId: String?) {
        // A fresh list per call, so each call replaces the offers shown instead of appending to
        // them.
        val tempList = mutableListOf<CenterOffer>()
        compositeDisposable.add(
            ProxyClient.getApiEndpoint()!!.getCenterOffers(offerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    // Collect the offers of every operation into one list, then sort it
                    it.data.items.map { tempList.addAll(it.items ?: emptyList()) }
                    // runBlocking returns only after the launched sort has finished, so the list
                    // posted by reference is sorted before observers on the main thread read it.
                    runBlocking {
                        launch {
                            tempList.sortWith(CenterOfferComparator())
                        }
                        offersLiveData.postValue(tempList)
                    }
                }, {
                    Log.e("NOT WORKING", it.localizedMessage ?: "No message")
                    status.postValue(State.ERROR)
                })
        )
    }
}
