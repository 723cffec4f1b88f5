/*
 * Fetches the center's smart art and posts either the whole artwork list or a single artwork
 * chosen by Id. Both methods send the same getCenterSmartArt request. The lookup by Id fetches the
 * list again rather than reading artworksListLiveData. Neither chain uses observeOn, so the
 * callbacks run on an io thread, which is why the results are delivered with postValue. On
 * failure, only status changes to ERROR and the earlier data is kept. Subscriptions are disposed
 * in onCleared.
 */
package com.pritalia.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.Artwork

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SmartArtViewModel : ViewModel() {

    private var compositeDisposable = CompositeDisposable()
    lateinit var artworksListLiveData: MutableLiveData<List<Artwork>>
    lateinit var artworkLiveData: MutableLiveData<Artwork>


    lateinit var status: MutableLiveData<State>


    init {
        artworksListLiveData = MutableLiveData()
        artworkLiveData = MutableLiveData()
        status = MutableLiveData()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }


    /**
     * On success the whole data list is posted, replacing any earlier value.
     */
    fun loadSmartArts() {
        compositeDisposable.add(
            ProxyClient.getApiEndpoint()!!.getCenterSmartArt()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        artworksListLiveData.postValue(it.data)
                    },
                    {
                        status.postValue(State.ERROR)

                    }
                )
        )
    }

    /**
     * Ids are matched by exact string equality. If several artworks share the Id, the first one in
     * response order is posted.
     */
    fun loadSmartArtById(id:String) {
        compositeDisposable.add(
            ProxyClient.getApiEndpoint()!!.getCenterSmartArt()
                // first() throws when nothing matches; inside map, RxJava routes that to the error
                // callback, setting ERROR.
                .map { it.data.filter { el_ -> el_.Id == id }.first() }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // postValue is needed here because this callback runs on the io scheduler
                        // thread.
                        artworkLiveData.postValue(it)
                    },
                    {
                        // A network failure and a missing Id both end here, so an observer of
                        // status cannot tell them apart.
                        status.postValue(State.ERROR)

                    }
                )
        )
    }

}
