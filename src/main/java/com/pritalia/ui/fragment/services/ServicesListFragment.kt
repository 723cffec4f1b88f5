/*
 * Shows the services list in a vertical RecyclerView fed by ServicesListViewModel, with a progress
 * bar and tappable error text for the empty-list case. onCreate gets the view model and records a
 * screen view. afterSetContentView then binds views and calls initAdapter before initState. That
 * order matters because the state observer uses the lateinit adapter. Both observers are tied to
 * the view lifecycle owner, so they stop when the fragment's view is destroyed.
 */
package com.pritalia.ui.fragment.services

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.pritalia.R
import com.pritalia.analytics.Analytics
import com.pritalia.analytics.AnalyticsEnum
import com.pritalia.ui.common.State
import com.pritalia.ui.fragment.common.URContainerFragment
import com.pritalia.ui.viewmodel.ServicesListViewModel

class ServicesListFragment : URContainerFragment() {
    private lateinit var servicesListAdapter: ServiceListAdapter
    private lateinit var viewModel: ServicesListViewModel

    override fun getMainLayoutId(): Int = R.layout.fragment_services_list
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ServicesListViewModel::class.java)
        Analytics.getInstance(context).screenView(AnalyticsEnum.NAME_SERVICE_LIST, "services")
    }

    private fun initAdapter() {
        // A retry from inside the adapter and a tap on the error text both go to the same
        // viewModel.retry().
        servicesListAdapter = ServiceListAdapter { viewModel.retry() }
        view!!.findViewById<RecyclerView>(R.id.service_recycle_view).setLayoutManager(
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        )
        view!!.findViewById<RecyclerView>(R.id.service_recycle_view).setAdapter(servicesListAdapter)
        viewModel.servicesList.observe(viewLifecycleOwner, Observer { servicesListAdapter.submitList(it) })
    }

    private fun initState() {
        view!!.findViewById<TextView>(R.id.txt_error).setOnClickListener { view: View? -> viewModel.retry() }
        // Only an empty list gets full-screen feedback: for example, ERROR with no items shows
        // txt_error and hides the progress bar, while LOADING with items hides both and passes
        // LOADING to the adapter instead.
        viewModel.getState().observe(viewLifecycleOwner, Observer { state ->
            view!!.findViewById<ProgressBar>(R.id.progress_bar).setVisibility(
                if (viewModel.listIsEmpty() && state === State.LOADING) View.VISIBLE else View.GONE
            )
            view!!.findViewById<TextView>(R.id.txt_error).setVisibility(
                if (viewModel.listIsEmpty() && state === State.ERROR) View.VISIBLE else View.GONE
            )
            if (!viewModel.listIsEmpty()) {
                servicesListAdapter.setState(state ?: State.DONE)
            }
        })
    }

    override fun afterSetContentView() {
        ButterKnife.bind(this, mainLayout)
        initAdapter()
        initState()
    }
}
