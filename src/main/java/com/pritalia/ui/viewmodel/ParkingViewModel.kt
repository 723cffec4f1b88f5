/*
 * Loads the center's parking entries on an IO thread and posts the response data to
 * parkingLiveData, or State.ERROR to status if the request fails. onCleared disposes the pending
 * request.
 */
package com.pritalia.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterParking
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ParkingViewModel : ViewModel() {

    lateinit var parkingLiveData: MutableLiveData<List<CenterParking>>
    lateinit var status: MutableLiveData<State>
    private val compositeDisposable = CompositeDisposable()

    init {
        parkingLiveData = MutableLiveData()
        status = MutableLiveData()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * No observeOn is applied, so both callbacks run on the IO thread, and postValue passes values
     * to the main thread. The error is discarded without logging.
     */
    fun loadParking() {
        compositeDisposable.add(ProxyClient.getApiEndpoint()!!.centerParking
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { res -> parkingLiveData.postValue(res.data) },
                        { status.postValue(State.ERROR) }
                )
        )
    }
}
