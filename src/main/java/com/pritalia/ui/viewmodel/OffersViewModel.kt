/*
 * Builds the list of offer operations the current user may use and publishes it to
 * offersOperationLiveData. It either makes one request for regular offers or two parallel requests
 * for custom and regular offers. Both paths apply the same eligibility filter and report failures
 * only as State.ERROR on status.
 */
package com.pritalia.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritalia.datas.bean.EligibilityType
import com.pritalia.helper.UBSharedPreferencesHelper
import com.pritalia.ui.activity.ContainerActivity
import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterOffersOperation
import com.prinedor.proxyclient.model.remote.CenterOffersRes
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class OffersViewModel : ViewModel() {

    lateinit var offersOperationLiveData: MutableLiveData<List<CenterOffersOperation>>
    lateinit var offersOperationCustomLiveData: MutableLiveData<List<CenterOffersOperation>>
    lateinit var status: MutableLiveData<State>

    private val compositeDisposable = CompositeDisposable()

    init {
        offersOperationLiveData = MutableLiveData()
        offersOperationCustomLiveData = MutableLiveData()
        status = MutableLiveData()
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * Custom operations come first in the merged list, and each custom operation and each of its
     * items is set to custom = true; the custom flag on regular ones is left untouched. Example:
     * custom [A] and regular [B, C] give [A, B, C] before filtering.
     */
    private fun combineResult(offersCustom: CenterOffersRes, offers: CenterOffersRes) {
        val allOffers = ArrayList<CenterOffersOperation>()
        if (offersCustom.data.items.isNotEmpty()) {
            offersCustom.data.items.forEach { it.custom = true; it.items?.forEach { it.custom = true } }
            allOffers.addAll(offersCustom.data.items)
        }
        allOffers.addAll(offers.data.items)

        // Keep only the offers the user is eligible for and has not burned, then drop empty operations
        val filteredOffers = allOffers.filter { it ->
            it.items = it.items?.filter { it ->
                (it.eligibility.code == EligibilityType.ALL.code || it.eligibility.code == EligibilityType.LOYALTY.code
                    || (it.eligibility.code == EligibilityType.WORKER.code && ContainerActivity.isUserConnected() && ContainerActivity.user.isVIP()))
                && !(UBSharedPreferencesHelper.isOfferBurned(it.id))
            }
            // The filter above reassigns it.items on the original objects, so the trimmed lists
            // stay in the response models. An item passes if its eligibility is ALL or LOYALTY, or
            // WORKER with a connected VIP user, and it is not burned. For a non-VIP user, items
            // [ALL, WORKER, burned LOYALTY] leave [ALL]. An operation left with null or no items
            // is dropped.
            !it.items.isNullOrEmpty()
        }
        offersOperationLiveData.postValue(filteredOffers)
    }

    fun loadOffersOperationsWithCustom() {
        // Single.zip runs both requests on IO threads and calls combineResult only after both
        // succeed, on whichever thread finished last, hence postValue. If either request fails,
        // onErrorReturn posts State.ERROR and turns the error into a normal completion.
        compositeDisposable.add(
            Single.zip(
                ProxyClient.getApiEndpoint()!!.getCenterOffers(null, null, true).subscribeOn(Schedulers.io()),
                ProxyClient.getApiEndpoint()!!.getCenterOffers(null, null, false).subscribeOn(Schedulers.io()),
                object : BiFunction<CenterOffersRes, CenterOffersRes, Unit> {
                    override fun apply(offersCustom: CenterOffersRes, offers: CenterOffersRes): Unit {
                        return combineResult(offersCustom, offers)
                    }
                }
            ).onErrorReturn { err ->
                status.postValue(State.ERROR)
                Log.e("Error loadSearchListMap", err?.localizedMessage ?: "No message")
            }.doOnError { e ->
                status.postValue(State.ERROR)
                Log.e("Error fetching offers", e?.localizedMessage ?: "No message")
            }.subscribe({}, { e ->
                status.postValue(State.ERROR)
            })
        )
    }

    fun loadOffersOperations() {
            // Filtering runs on a computation thread, so the list is handed over with postValue.
            // Unlike the combined load, no custom flags are set here.
            compositeDisposable.add(ProxyClient.getApiEndpoint()!!.getCenterOffers(null, null, false).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe({ res ->

                    // Keep only the offers the user is eligible for and has not burned, then drop empty operations
                    val filteredOffers = res.data.items.filter { it ->
                        it.items = it.items?.filter { it ->
                            (it.eligibility.code == EligibilityType.ALL.code || it.eligibility.code == EligibilityType.LOYALTY.code
                                    || (it.eligibility.code == EligibilityType.WORKER.code && ContainerActivity.isUserConnected() && ContainerActivity.user.isVIP()))
                                    && !(UBSharedPreferencesHelper.isOfferBurned(it.id))
                        }
                        !it.items.isNullOrEmpty()
                    }
                    offersOperationLiveData.postValue(filteredOffers)

                }, { e ->
                    status.postValue(State.ERROR)
                    Log.e("Error fetching offers", e?.localizedMessage ?: "No message")
                })
    )

    }

}
