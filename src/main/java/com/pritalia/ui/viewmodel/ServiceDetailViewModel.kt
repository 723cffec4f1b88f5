/*
 * Fetches one center service by id and exposes its detail through LiveData, with a separate status
 * LiveData that is set to ERROR on failure. The request is tracked in a CompositeDisposable that
 * onCleared disposes.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterServiceDetailInformation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ServiceDetailViewModel : ViewModel() {
    private val compositeDisposable = CompositeDisposable()

    var serviceDetailLiveData: MutableLiveData<CenterServiceDetailInformation> = MutableLiveData()
    var status: MutableLiveData<State> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun loadServiceDetail(serviceId: String) {
        // apiEndpoint!! throws before any request is made if the endpoint has not been set.
        val getServiceDetailDisposable =
            ProxyClient.apiEndpoint!!.getCenterServiceById(serviceId = serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Results are already observed on the main thread, so postValue here only
                    // defers the update to a later main-thread pass.
                    serviceDetailLiveData.postValue(it.data)
                }, {
                    Log.e("NOT WORKING", it.localizedMessage ?: "No message")
                    status.postValue(State.ERROR)
                })

        compositeDisposable.add(getServiceDetailDisposable)
    }
}
