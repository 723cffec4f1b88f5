package com.pritalia.factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.pritalia.ui.viewmodel.RetailerListViewModel

/**
 * RetailerListViewModel is built with arg only on the first request. A retained instance for frag
 * is reused and the new arg is ignored.
 */
fun getRetailerViewModel(frag: Fragment, arg: String) = ViewModelProviders.of(frag,
        object : ViewModelProvider.Factory{
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return RetailerListViewModel(arg) as T
            }
        }).get(RetailerListViewModel::class.java)
