/*
 * Shows one service. On create it loads the service whose id comes from the required "id"
 * argument. Once the view exists, it binds the name and description into the shared detail layout
 * and shows the error text only in the ERROR state.
 */
package com.pritalia.ui.fragment.services

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pritalia.R
import com.pritalia.ui.common.State
import com.pritalia.ui.fragment.common.URContainerFragment
import com.pritalia.ui.viewmodel.ServiceDetailViewModel

/**
 * A service of the services list ("id"): its name and description.
 */
class ServiceDetailFragment : URContainerFragment() {

    private lateinit var viewModel: ServiceDetailViewModel

    override fun getMainLayoutId() = R.layout.fragment_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ServiceDetailViewModel::class.java)
        // A missing "id" throws here, through requireArguments or the !!.
        viewModel.loadServiceDetail(requireArguments().getString("id")!!)
    }

    override fun afterSetContentView() {
        viewModel.serviceDetailLiveData.observe(viewLifecycleOwner, Observer { service ->
            mainLayout.findViewById<TextView>(R.id.detail_title).text = service.name
            mainLayout.findViewById<TextView>(R.id.detail_body).text = service.description
        })
        // Any state other than ERROR hides the error text, so a later DONE clears an error shown
        // earlier.
        viewModel.status.observe(viewLifecycleOwner, Observer { state ->
            mainLayout.findViewById<View>(R.id.txt_error).visibility = if (state == State.ERROR) View.VISIBLE else View.GONE
        })
    }
}
