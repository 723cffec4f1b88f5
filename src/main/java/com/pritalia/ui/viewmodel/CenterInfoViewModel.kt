/*
 * Fetches the center schedule on each loadSchedules call and publishes it through
 * schedulesLiveData, or sets status to State.ERROR on failure.
 */
package com.pritalia.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterSchedule
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CenterInfoViewModel : ViewModel() {

    var schedulesLiveData: MutableLiveData<CenterSchedule> = MutableLiveData()
    private val compositeDisposable = CompositeDisposable()
    var status: MutableLiveData<State> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()
        // Disposing stops a pending request from posting after the ViewModel is gone.
        compositeDisposable.dispose()
    }

    fun loadSchedules() {
        // There is no observeOn, so both callbacks run on an io thread, which is why they use
        // postValue rather than setValue.
        compositeDisposable.add(
            ProxyClient.apiEndpoint!!.getCenterSchedule()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    schedulesLiveData.postValue(it.data)
                }, { error ->
                    status.postValue(State.ERROR)
                })
        )
    }

}
