/*
 * Fetches all stores and all restaurants of the center, merges them into one list sorted by name
 * regardless of case, and posts it to retailerAllListLiveData. Single.zip waits for both responses
 * before combining them. If either request fails, status is set to State.ERROR and the error is
 * logged.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritalia.ui.common.State
import com.pritalia.ui.fragment.stores.RetailerTypeEnum
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterRetailer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LinePassViewModel(): ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    var retailerAllListLiveData: MutableLiveData<List<CenterRetailer>> = MutableLiveData()

    var status: MutableLiveData<State> = MutableLiveData()

    fun loadAllRetailers() {
        val retailerList: MutableList<CenterRetailer> = mutableListOf()

        val stores = ProxyClient.apiEndpoint?.getCenterRetailers(
            1000,
            1,
            RetailerTypeEnum.STORE.label,
            null,
            false
        )

        val resturants = ProxyClient.apiEndpoint?.getCenterRetailers(
            1000,
            1,
            RetailerTypeEnum.RESTAURANT.label,
            null,
            false
        )

        // The zip function both builds and posts the list, so the value it emits is Unit and the
        // success callback has nothing left to do.
        compositeDisposable.add(
            Single.zip(stores!!, resturants!!, { storesList, resturantsList->
                retailerList.addAll(storesList.data)
                retailerList.addAll(resturantsList.data)
                // compareValues orders null names first, and lowercasing makes the order ignore
                // case, so the names "Zara", "apple" and null sort as null, "apple", "Zara".
                val sorted = retailerList.sortedWith { o1, o2 ->
                    compareValues(o1.name?.toLowerCase(), o2.name?.toLowerCase())
                }
                this.retailerAllListLiveData.postValue(sorted)
            })
                .onErrorReturn { e ->
                    status.postValue(State.ERROR)
                    Log.e("Error loadSearchListMap", e.localizedMessage ?: "No message")
                    // onErrorReturn turns any failure of the zip into a normal Unit result once
                    // status and the log have been set.
                    Unit
                }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnError { err ->
                    status.postValue(State.ERROR)
                    Log.e("Error fetching offers", err.localizedMessage ?: "No message")
                }
                .subscribe({ }, { err ->
                    Log.e("Error fetching offers", err.localizedMessage ?: "No message")
                })
        )

    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops the zip from posting results after the ViewModel is cleared.
        compositeDisposable.dispose()
    }
}
