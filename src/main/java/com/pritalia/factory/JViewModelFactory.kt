package com.pritalia.factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.pritalia.ui.viewmodel.RetailerListViewModel

/**
 * RetailerListViewModel is built with retailerType only on the first request. A retained instance
 * for frag is reused and the new retailerType is ignored.
 */
fun getRetailerViewModel(frag: Fragment, retailerType: String) = ViewModelProviders.of(frag,
        object : ViewModelProvider.Factory{
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return RetailerListViewModel(retailerType) as T
            }
        }).get(RetailerListViewModel::class.java)
