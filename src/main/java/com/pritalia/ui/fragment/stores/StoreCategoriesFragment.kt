/*
 * Shows a pager page listing store or restaurant categories, then opens an alphabetical list for a
 * chosen category. onCreate works out the target from the arguments, builds the view model and
 * prepares a divider. afterSetContentView attaches the divider, then wires the list and the load
 * state through initAdapter and initState. When a category arrives through dataLoaded, a screen
 * view is logged for the target and an AlphabeticalListFragment carrying the category and target
 * replaces the main fragment.
 */
package com.pritalia.ui.fragment.stores

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.pritalia.R
import com.pritalia.analytics.Analytics
import com.pritalia.analytics.AnalyticsEnum
import com.pritalia.datas.bean.Category
import com.pritalia.datas.callback.DataCallback
import com.pritalia.helper.Logger
import com.pritalia.ui.activity.ContainerActivity
import com.pritalia.ui.adapter.CategoriesAdapter
import com.pritalia.ui.common.State
import com.pritalia.ui.fragment.common.PagerFragment
import com.pritalia.ui.viewmodel.RetailersCategoriesViewModel

class StoreCategoriesFragment : PagerFragment(), DataCallback<Category> {
    var adapter: CategoriesAdapter? = null
    private lateinit var viewModel: RetailersCategoriesViewModel
    private lateinit var listAdapter: StoreCategoriesListAdapter
    var mDividerItemDecoration: DividerItemDecoration? = null
    /**
     * This stays "restaurants" only when the fragment has no arguments; with arguments but no
     * TARGET entry, the lookup in onCreate falls back to "stores".
     */
    var mTarget = "restaurants"

    override fun getMainLayoutId(): Int = R.layout.fragment_boutiques_list_cat
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mTarget = requireArguments().getString(StoreListFragment.Companion.TARGET, "stores")
        }
        // Only the restaurants target builds the view model through a factory that passes mTarget
        // to its constructor; other targets use the default provider, which is not given mTarget.
        if (mTarget == "restaurants") {
            // The target is handed to the view model through a custom factory
            viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return RetailersCategoriesViewModel(mTarget) as T
                }
            }).get(RetailersCategoriesViewModel::class.java)
        } else {
            viewModel = ViewModelProviders.of(this).get(RetailersCategoriesViewModel::class.java)
        }
        // The divider is built here but only attached in afterSetContentView, whose !! relies on
        // onCreate having run first.
        mDividerItemDecoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        mDividerItemDecoration!!.setDrawable(
            ContextCompat.getDrawable(
                activity!!,
                R.drawable.devider_recycler_view
            )!!
        )
    }

    override fun getPagerTitle(context: Context): String {
        return getString("stores_menu_categories")
    }

    private fun initAdapter() {
        // The adapter is also given the target, and its retry callback calls viewModel.retry().
        listAdapter = StoreCategoriesListAdapter(mTarget) { viewModel.retry() }
        view!!.findViewById<RecyclerView>(R.id.category_recycle_view)
            .setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        view!!.findViewById<RecyclerView>(R.id.category_recycle_view).setAdapter(listAdapter)
        viewModel.categoryList.observe(viewLifecycleOwner, Observer { listAdapter.submitList(it) })
    }

    private fun initState() {
        view!!.findViewById<TextView>(R.id.txt_error).setOnClickListener { view: View? -> viewModel.retry() }
        // Same rules as the services list: the progress and error views appear only while the list
        // is empty; otherwise the adapter receives the state, with null treated as DONE.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            view!!.findViewById<ProgressBar>(R.id.progress_bar)
                .setVisibility(if (viewModel.listIsEmpty() && state === State.LOADING) View.VISIBLE else View.GONE)
            view!!.findViewById<TextView>(R.id.txt_error)
                .setVisibility(if (viewModel.listIsEmpty() && state === State.ERROR) View.VISIBLE else View.GONE)
            if (!viewModel.listIsEmpty()) {
                listAdapter.setState(state ?: State.DONE)
            }
        })
    }

    override fun afterSetContentView() {
        ButterKnife.bind(this, mainLayout)
        view!!.findViewById<RecyclerView>(R.id.category_recycle_view)
            .addItemDecoration(mDividerItemDecoration!!)
        initAdapter()
        initState()
    }

    /**
     * The screen-view name and section follow the target, and the category's generic name is sent
     * as the detail.
     */
    override fun dataLoaded(category: Category) {
        if (mTarget == "restaurants") {
            Analytics.getInstance(context)
                .screenView(AnalyticsEnum.NAME_RESTAURANTS_CATEGORIES_DETAIL, "restaurants", category.getGenericName())
        } else {
            Analytics.getInstance(context)
                .screenView(AnalyticsEnum.NAME_STORES_CATEGORIES_DETAIL, "stores", category.getGenericName())
        }
        val brandsDisplayFragment = AlphabeticalListFragment()
        val bundle = Bundle()
        // Null items are replaced by an empty list before the category is serialized, so the next
        // fragment receives a non-null item list.
        if (category.getItems() == null) category.setItems(ArrayList())
        bundle.putSerializable("CATEGORY_KEY", category)
        bundle.putSerializable(StoreListFragment.Companion.TARGET, mTarget)
        // The host activity must be a ContainerActivity, since the cast on the next line throws
        // otherwise.
        brandsDisplayFragment.setArguments(bundle)
        (activity as ContainerActivity).changeMainFragment(brandsDisplayFragment, true, true)
    }

    companion object {
        private val LOGGER = Logger.getLogger(StoreCategoriesFragment::class.java)
    }
}
