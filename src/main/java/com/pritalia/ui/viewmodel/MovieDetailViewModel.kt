/*
 * Fetches a movie's detail and the theater information through the ProxyClient endpoint, and
 * publishes each result in its own LiveData for the UI to observe. Each load runs its request on
 * an IO thread, switches back to the main thread and posts the payload's data field. Both
 * subscriptions go into one CompositeDisposable, which is disposed when the ViewModel is cleared.
 */
package com.pritalia.ui.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pritalia.ui.common.State
import com.prinedor.proxyclient.ProxyClient
import com.prinedor.proxyclient.model.remote.CenterMovieDetailInformation
import com.prinedor.proxyclient.model.remote.CenterTheaterInformation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MovieDetailViewModel : ViewModel()  {

    /**
     * Holds only one detail, so after two loadMovieDetail calls it shows whichever response
     * arrived last.
     */
    lateinit var movieDetailLiveData: MutableLiveData<CenterMovieDetailInformation>
    lateinit var cinemaLiveData: MutableLiveData<CenterTheaterInformation>
    /**
     * In this class only the error callbacks write to status, and always with State.ERROR.
     */
    lateinit var status: MutableLiveData<State>

    private val compositeDisposable = CompositeDisposable()


    init {
        movieDetailLiveData = MutableLiveData()
        cinemaLiveData = MutableLiveData()
        status = MutableLiveData()
    }


    fun loadMovieDetail(movieId: String) {
        // The !! throws a NullPointerException here, before any request starts, if no endpoint is
        // returned.
        val apiEndpoint = ProxyClient.getApiEndpoint()!!
        compositeDisposable.add(apiEndpoint.getCenterMovieDetail(movieId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { movieDetail ->
                            movieDetailLiveData.postValue(movieDetail.data)
                        },
                        { error ->
                            Log.e("NOT WORKING", error.localizedMessage ?: "No message")
                            // movieDetailLiveData is left untouched, so observers keep any detail
                            // they were already showing.
                            status.postValue(State.ERROR)
                        }
                )
        )
    }

    fun loadTheaterInfo() {
        val apiEndpoint = ProxyClient.getApiEndpoint()!!
        // A failure sets status to ERROR, and cinemaLiveData keeps its last value.
        compositeDisposable.add(apiEndpoint.getCenterTheater()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { centerInfo ->
                            cinemaLiveData.postValue(centerInfo.data)
                        },
                        { status.postValue(State.ERROR) }
                )
        )
    }


    override fun onCleared() {
        super.onCleared()
        // Disposing cancels requests still in flight, so their callbacks never post after the
        // ViewModel is cleared.
        compositeDisposable.dispose()
    }



}
