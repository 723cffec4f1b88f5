/*
 * Requests center offers for an id off the main thread and merges each returned operation's items
 * into one list. It then sorts that list by isBookmarked and posts it to offersLiveData, and
 * onCleared disposes any request still running.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterOffer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BookmarkOffersViewModel : ViewModel() {

    var offersLiveData: MutableLiveData<List<CenterOffer>> = MutableLiveData()
    private var compositeDisposable = CompositeDisposable()

    fun loadBookmarkOfferList(offerId: String?) {
        val centerOfferList = mutableListOf<CenterOffer>()
        // Throws NullPointerException when no endpoint is available.
        val api = ProxyClient.getApiEndpoint()!!
        compositeDisposable.add(api.getCenterOffers(offerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Flattens each operation's items into one list; operations whose items are
                    // null add nothing.
                    it.data.items.map { operation -> operation.items?.let { items -> centerOfferList.addAll(items) } }

                    runBlocking {
                        launch {
                            if (centerOfferList.size > 1) {
                                // sortBy puts null keys first, then ascending keys, and lists of
                                // zero or one entry stay as they are.
                                centerOfferList.sortBy { offer: CenterOffer? -> offer?.isBookmarked }
                                }
                        }
                        // Runs before the launched sort, since launch waits for this body to
                        // finish. runBlocking still returns only after sorting.
                        offersLiveData.postValue(centerOfferList)
                    }

                }, {
                    // Errors are only logged, so observers get no new value for a failed request.
                    Log.e("NOT WORKING", it.localizedMessage ?: "No message")
                }))
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
 }
