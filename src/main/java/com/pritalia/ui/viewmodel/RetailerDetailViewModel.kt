/*
 * Loads one retailer's detail, news, offers and related retailers for a screen, each through its
 * own loader that the caller starts with the retailer id. Every loader asks
 * ProxyClient.apiEndpoint for a stream, runs the request on the IO scheduler, switches to the main
 * thread and posts the result into its own LiveData. The loaders share no state of this class
 * except the disposable set, so they can be called in any order. Only a failed detail request sets
 * status to ERROR; the other failures are only logged.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterNews
import com.prinedor.proxyclient.model.remote.CenterOffer
import com.prinedor.proxyclient.model.remote.CenterRelatedRetailer
import com.prinedor.proxyclient.model.remote.CenterRetailerDetail
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RetailerDetailViewModel : ViewModel() {

    /**
     * Holds every request subscription so onCleared can cancel them all at once; a loader called
     * after that is disposed as soon as it is added, so its callbacks never run.
     */
    private val compositeDisposable = CompositeDisposable()

    lateinit var retailerDetailLiveData: MutableLiveData<CenterRetailerDetail>
    lateinit var newsRetailerLiveData: MutableLiveData<List<CenterNews>>
    lateinit var offersRetailerLiveData: MutableLiveData<List<CenterOffer>>
    lateinit var relatedRetailerLiveData: MutableLiveData<List<CenterRelatedRetailer>>
    lateinit var status: MutableLiveData<State>

    init {
        retailerDetailLiveData = MutableLiveData()
        newsRetailerLiveData = MutableLiveData()
        offersRetailerLiveData = MutableLiveData()
        relatedRetailerLiveData = MutableLiveData()
        status = MutableLiveData()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    fun loadRetailerDetail(retailerId: String) {
        // apiEndpoint must be set before any loader is called, since the !! throws at once when it
        // is null.
        compositeDisposable.add(
            ProxyClient.apiEndpoint!!
                .getCenterRetailerById(retailerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    retailerDetailLiveData.postValue(res.data)
                }, { e ->
                    status.postValue(State.ERROR)
                    // status is written only here, so a failed news, offers or related request
                    // leaves it unchanged.
                    Log.e("NOT WORKING", e.localizedMessage ?: "No message")
                })
        )
    }

    fun loadNewsByRetailer(retailerId: String) {
        compositeDisposable.add(
            ProxyClient.apiEndpoint!!
                .getCenterNews(null, 100, 1, null, retailerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    newsRetailerLiveData.postValue(res.data)
                }, { e ->
                    Log.e("NOT WORKING", e.localizedMessage ?: "No message")
                })
        )
    }

    fun loadOffersByRetailer(retailerId: String) {
        compositeDisposable.add(
            ProxyClient.apiEndpoint!!
                .getCenterOffers(null, retailerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    // Flatten the offers of every operation into one list
                    val offersList = arrayListOf<CenterOffer>()
                    // For example, operations holding items [a, b], null and [c] give [a, b, c];
                    // with no operations, or only null lists, an empty list is still posted.
                    res.data.items.forEach { operation ->
                        val items = operation.items
                        if(items != null) {
                            offersList.addAll(items)
                        }
                    }
                    offersRetailerLiveData.postValue(offersList)
                }, { e ->
                    Log.e("NOT WORKING", e.localizedMessage ?: "No message")
                })
        )
    }

    fun loadRelatedByRetailer(retailerId: String) {
        compositeDisposable.add(
            ProxyClient.apiEndpoint!!
                .getCenterRetailerRelatedById(retailerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    relatedRetailerLiveData.postValue(res.data)
                }, { e ->
                    Log.e("NOT WORKING", e.localizedMessage ?: "No message")
                })
        )
    }

}
