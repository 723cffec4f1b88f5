/*
 * Shows a cinema's movie list, with the cinema's zone text and footer buttons for directions and
 * phone. onCreate creates the view model and starts loading the theater info. Once the layout is
 * set, afterSetContentView binds the views and observes three LiveData sources: the center info,
 * the paged movie list and the load state. The calls run in a fixed order, because initAdapter
 * needs the binding and initState needs the adapter.
 */
package com.pritalia.ui.fragment.cinemas

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.pritalia.R
import com.pritalia.analytics.Analytics
import com.pritalia.analytics.AnalyticsEnum
import com.pritalia.databinding.FragmentFilmListBinding
import com.pritalia.helper.Utils
import com.pritalia.ui.common.State
import com.pritalia.ui.fragment.common.URContainerFragment
import com.pritalia.ui.viewmodel.MoviesListViewModel

class MovieListFragment : URContainerFragment() {

    private lateinit var viewModel: MoviesListViewModel
    /**
     * Null until afterSetContentView binds mainLayout; every callback below dereferences it with
     * !!.
     */
    private var binding: FragmentFilmListBinding? = null
    /**
     * Assigned in initAdapter, which must run before initState's observer calls setState on it.
     */
    private lateinit var listAdapter: MoviesPagedListAdapter

    override fun getTitle(ctx: Context): String {
        return getString("menu_movies")
    }

    override fun getMainLayoutId() = R.layout.fragment_film_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts here, before any view exists. LiveData gives the latest value to
        // observers registered later in afterSetContentView.
        viewModel = ViewModelProviders.of(this).get(MoviesListViewModel::class.java)
        viewModel.loadTheaterInfo()
    }


    override fun afterSetContentView() {
        Analytics.getInstance(context).screenView(AnalyticsEnum.NAME_CINEMA, "cinema")

        ButterKnife.bind(this, mainLayout)
        binding = DataBindingUtil.bind(mainLayout)
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed, even
        // if the fragment lives on.
        viewModel.centerInfoLiveData.observe(viewLifecycleOwner, Observer { information ->
            binding?.let {
                // Falls back to an empty string when either the info or its level is null.
                view?.findViewById<TextView>(R.id.zoneTextView)
                    ?.text = information?.level ?: ""
                // Directions need at least one location, and only the first one is used; with no
                // locations the whole option footer is hidden.
                if (information?.locations.isNullOrEmpty().not()) {
                    binding!!.optionfooter.showDirectionsButton()
                    binding!!.optionfooter.setDirectionClickInfos(information!!.locations[0], null) {
                        Analytics.getInstance(context).mapGeoLocation("cinema", "")
                    }
                }
                else binding!!.optionfooter.visibility = View.GONE
                // The phone button needs three things: a device that can make calls, non-null info
                // and a non-empty phone number.
                if (Utils.deviceCanTelephone(activity) && information != null && !information.phone.isNullOrEmpty()) {
                    binding!!.optionfooter.showPhoneButton()
                    binding!!.optionfooter.setPhoneClickInfos(information.phone) {
                        Analytics.getInstance(context).callUsage("cinema", "")
                    }
                }
            }
        })

        // The order matters: initState's observer uses listAdapter, which initAdapter assigns.
        initAdapter()
        initState()
    }

    /**
     * Init RecyclerView
     */
    private fun initAdapter() {
        val refreshLayout = binding!!.refreshLayout

        refreshLayout.setOnRefreshListener {
            viewModel.retry()
            // The refresh spinner is cleared at once; loading progress then shows through the
            // progress bar or the list footer.
            binding!!.refreshLayout.isRefreshing = false
        }

        // The adapter passes this retry action on to its footer row.
        listAdapter = MoviesPagedListAdapter { viewModel.retry() }
        // The adapter keeps these titles and passes them, with each title item's placeholder, to
        // the section title holder.
        listAdapter.movieSectionsTitles = listOf(getString("movies_releases"), getString("movies_still_shown"))

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.movies_recycle_view)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = listAdapter

        viewModel.moviesListLD.observe(viewLifecycleOwner, Observer { list ->
            listAdapter.submitList(list)
        })
    }

    private fun initState() {
        val txtError = requireView().findViewById<TextView>(R.id.txt_error)
        // Tapping the error text retries the load.
        txtError.setOnClickListener { viewModel.retry() }
        viewModel.getState().observe(viewLifecycleOwner, Observer { state ->
            val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_bar)
            // Full-screen progress and error views appear only while the list is empty. For
            // example, ERROR with 20 loaded items hides txtError and lets the adapter show an
            // error footer instead.
            progressBar.visibility = if (viewModel.listIsEmpty() && state == State.LOADING)
                View.VISIBLE
            else
                View.GONE

            txtError.visibility = if (viewModel.listIsEmpty() && state == State.ERROR)
                View.VISIBLE
            else
                View.GONE

            if (!viewModel.listIsEmpty()) {
                // A null state counts as DONE, which drops the footer row.
                listAdapter.setState(state ?: State.DONE)
            }
        })
    }
}
