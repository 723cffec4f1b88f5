/*
 * Fetches the center notices on an IO thread each time loadNotices is called and publishes the
 * response's data to noticesLiveData, or State.ERROR to status on failure. Each subscription goes
 * into a CompositeDisposable that onCleared disposes, so a request still running when the
 * ViewModel is destroyed delivers nothing.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterNotices
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class NoticesViewModel : ViewModel() {

    lateinit var noticesLiveData: MutableLiveData<CenterNotices>
    lateinit var status : MutableLiveData<State>
    private val compositeDisposable = CompositeDisposable()

    init {
        noticesLiveData = MutableLiveData()
        status = MutableLiveData()
    }

    fun loadNotices(){
        compositeDisposable.add(ProxyClient.getApiEndpoint()!!.centerNotices
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { res -> noticesLiveData.postValue(res.data) },
                        { e ->
                            Log.e("NOT WORKING", e?.localizedMessage ?: "No message")
                            // Only failures write to status; a successful load leaves it
                            // unchanged, so observers learn of success through noticesLiveData
                            // alone.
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
