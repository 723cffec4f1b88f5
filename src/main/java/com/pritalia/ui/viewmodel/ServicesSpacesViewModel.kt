package com.pritalia.ui.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pritalia.ui.common.State
import com.pritalia.ui.fragment.stores.RetailerTypeEnum
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterRetailer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ServicesSpacesViewModel : ViewModel() {

    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    lateinit var status: MutableLiveData<State>
    lateinit var retailersLiveData: MutableLiveData<List<CenterRetailer>>

    init {
        retailersLiveData = MutableLiveData()
        status = MutableLiveData()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any retailer request still in flight when the ViewModel goes away.
        compositeDisposable.dispose()
    }

    fun loadRetailersByCategory(categoryId:String) {
        // Each source completes on its own, so observers get the store list and the restaurant
        // list as two separate values, the later replacing the earlier.
        val storeRetailers = ProxyClient.getApiEndpoint()!!.getCenterRetailers(1000 ,1,
            RetailerTypeEnum.STORE.label,categoryId,false, null, null)

        val restoRetailers=   ProxyClient.getApiEndpoint()?.getCenterRetailers(1000 ,1,
            RetailerTypeEnum.RESTAURANT.label,categoryId,false, null, null)
        // Stores and restaurants of the category are delivered as one stream
        compositeDisposable.add(storeRetailers.mergeWith(restoRetailers)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    retailersLiveData.postValue(it.data)
                },
                {
                    // An error ends the merged stream, so a list from the other source that has
                    // not yet arrived is never delivered.
                    status.postValue(State.ERROR)
                    Log.e(
                        "Error fetching retailer",
                        it.localizedMessage ?: "No message"
                    )
                }))
    }
}
