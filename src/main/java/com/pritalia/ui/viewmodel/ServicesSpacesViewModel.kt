/*
 * Loads the retailers of one category as a single list by sending two getCenterRetailers requests
 * that differ only in retailer type, store or restaurant. The two responses are zipped, and the
 * combined list is posted to retailersLiveData. If either request fails, the list is left
 * unchanged and ERROR is posted to status. Every subscription is held in the composite disposable,
 * which onCleared disposes so that results do not arrive after the view model is gone.
 */
package com.pritalia.ui.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pritalia.ui.common.State
import com.pritalia.ui.fragment.stores.RetailerTypeEnum
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterRetailer
import com.prinedor.proxyclient.model.remote.CenterRetailersRes

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class ServicesSpacesViewModel : ViewModel() {

    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * In this class status only ever receives ERROR. No loading or success state is posted.
     */
    lateinit var status: MutableLiveData<State>
    lateinit var retailersLiveData: MutableLiveData<List<CenterRetailer>>

    init {
        retailersLiveData = MutableLiveData()
        status = MutableLiveData()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * Each call adds a new subscription without cancelling earlier ones. If calls overlap, the
     * responses may arrive in any order, and the last response posted wins.
     */
    fun loadRetailersByCategory(categoryId:String) {
        val storeRetailers = ProxyClient.getApiEndpoint()!!.getCenterRetailers(1000 ,1,
            RetailerTypeEnum.STORE.label,categoryId,false, null, null)

        val restoRetailers=   ProxyClient.getApiEndpoint()?.getCenterRetailers(1000 ,1,
            RetailerTypeEnum.RESTAURANT.label,categoryId,false, null, null)
        // Stores and restaurants of the category are delivered as one list
        compositeDisposable.add(storeRetailers.zipWith(restoRetailers!!, BiFunction<CenterRetailersRes, CenterRetailersRes, List<CenterRetailer>> { stores, restos -> stores.data + restos.data })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // zipWith emits only once, after both responses arrive. The list holds stores
                    // first, then restaurants.
                    retailersLiveData.postValue(it)
                },
                {
                    // An error in either request delivers no list.
                    status.postValue(State.ERROR)
                    // The message falls back to "No message" because localizedMessage can be null.
                    Log.e(
                        "Error fetching retailer",
                        it.localizedMessage ?: "No message"
                    )
                }))
    }
}
