/*
 * Loads one center offer by id and exposes it through offerDetailLiveData, with failures reported
 * as State.ERROR on status. The request runs on an IO thread, results arrive on the main thread,
 * and onCleared disposes any pending subscription.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterOffer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class OfferDetailViewModel : ViewModel() {

    lateinit var offerDetailLiveData: MutableLiveData<CenterOffer>
    lateinit var status : MutableLiveData<State>
    private val compositeDisposable = CompositeDisposable()

    init {
        offerDetailLiveData = MutableLiveData()
        status = MutableLiveData()
    }

    /**
     * Each call adds a new request without cancelling earlier ones, so two quick calls with
     * different ids can finish in either order and whichever arrives last stays in
     * offerDetailLiveData.
     */
    fun loadOfferDetail(offerId: String){
        compositeDisposable.add(ProxyClient.getApiEndpoint()!!.getCenterOfferDetail(offerId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { res ->
                            offerDetailLiveData.postValue(res.data)
                         },
                        { e ->
                            Log.e("NOT WORKING", e?.localizedMessage ?: "No message")
                            status.postValue(State.ERROR)
                        }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

}
