/*
 * Loads one page of center retailers for a retailer type and a set of store ids from the proxy
 * API, sorts them by name and publishes them through retailersLiveData. The request runs on the
 * RxJava io scheduler and its result is handled on the Android main thread. The subscription is
 * kept in a CompositeDisposable, which onCleared disposes when the ViewModel is destroyed.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterRetailer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BookmarkRetailersViewModel : ViewModel() {

    var retailersLiveData: MutableLiveData<List<CenterRetailer>> = MutableLiveData()
    private val compositeDisposable = CompositeDisposable()

    fun loadRetailerList(storeIds: String, retailerType: String) {
        // A new list is built on each call, so the results of separate requests never mix.
        val retailerList: MutableList<CenterRetailer> = mutableListOf()
        compositeDisposable.add(
            ProxyClient.apiEndpoint!!.getCenterRetailers(
                100,
                1,
                retailerType,
                null,
                false, false, null, storeIds
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    retailerList.addAll(it.data)
                    runBlocking {
                        // The sort runs before runBlocking returns, so the posted list is sorted when delivered
                        launch {
                            if (retailerList.size > 1) {
                                retailerList.sortBy { it.name }
                            }
                        }
                        retailersLiveData.postValue(retailerList)
                    }
                }, {
                    // Failures are only logged, so retailersLiveData keeps its previous value and
                    // observers see no change.
                    Log.e("NOT WORKING", it.localizedMessage ?: "No message")
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

}
