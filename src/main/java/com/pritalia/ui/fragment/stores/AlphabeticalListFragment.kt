/*
 * Shows the retailers of one category as a single list, with each section name as a bold header
 * row above its retailers. onCreate reads the category and the retailer type from the arguments
 * and starts the load on the view model. afterSetContentView shows a progress bar until the view
 * model publishes a list, then hides it and sets an adapter built by rows.
 */
package com.pritalia.ui.fragment.stores

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pritalia.R
import com.pritalia.datas.bean.Category
import com.pritalia.factory.getRetailerViewModel
import com.pritalia.ui.fragment.common.URContainerFragment
import com.pritalia.ui.viewmodel.RetailerListViewModel
import com.prinedor.proxyclient.model.remote.CenterRetailer
import com.prinedor.proxyclient.model.remote.RetailerCategoryParcelable

/**
 * The A–Z list of the stores or restaurants (StoreListFragment.TARGET) of one category
 * ("CATEGORY_KEY"), under their initial letters.
 */
class AlphabeticalListFragment : URContainerFragment() {

    private lateinit var viewModel: RetailerListViewModel
    /**
     * Set in onCreate. It stays null when the argument is neither category type, and the title is
     * then empty.
     */
    private var categoryName: String? = null

    override fun getMainLayoutId() = R.layout.fragment_alphabetical_list

    override fun getTitle(ctx: Context) = categoryName ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null for an argument of any other type, and the load then runs with a null
        // category id.
        var categoryId: String? = null
        when (val category = requireArguments().get("CATEGORY_KEY")) {
            is RetailerCategoryParcelable -> { categoryId = category.id; categoryName = category.name }
            is Category -> { categoryId = category.getId(); categoryName = category.getName() }
        }
        // Only the exact value "restaurants" selects restaurants; a missing or different TARGET
        // falls back to stores.
        val type = if (requireArguments().getString(StoreListFragment.TARGET) == "restaurants") RetailerTypeEnum.RESTAURANT else RetailerTypeEnum.STORE
        viewModel = getRetailerViewModel(this, type.label)
        viewModel.loadAllRetailers(getString("stores.list.new"), categoryId)
    }

    override fun afterSetContentView() {
        val progressBar = mainLayout.findViewById<View>(R.id.progress_bar)
        progressBar.visibility = View.VISIBLE
        val recyclerView = mainLayout.findViewById<RecyclerView>(R.id.retailer_recycle_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The observer is tied to the view's lifecycle, so updates stop when the view is
        // destroyed. Each new list replaces the whole adapter rather than updating it.
        viewModel.retailerAllListLiveData.observe(viewLifecycleOwner, Observer { retailers ->
            progressBar.visibility = View.GONE
            recyclerView.adapter = RowsAdapter(rows(retailers))
        })
    }

    /**
     * Each section's name (its letter) as a header row before its first retailer.
     */
    private fun rows(retailers: List<CenterRetailer>): List<Pair<String, Boolean>> {
        // Flattens retailers into (text, isHeader) pairs, adding a header whenever the section
        // differs from the previous retailer's. Sections must therefore arrive grouped: A, A, B
        // gives A-header, a1, a2, B-header, b1, while A, B, A shows the A header twice.
        val rows = mutableListOf<Pair<String, Boolean>>()
        // Starting at null means a first retailer with no section name gets no header. A null
        // section later on gets an empty header row.
        var section: String? = null
        for (retailer in retailers) {
            if (retailer.sectionName != section) {
                section = retailer.sectionName
                rows.add(Pair(section ?: "", true))
            }
            rows.add(Pair(retailer.name ?: "", false))
        }
        return rows
    }

    private class RowsAdapter(val rows: List<Pair<String, Boolean>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text.setPadding(32, 24, 32, 24)
            text.setTextColor(ContextCompat.getColor(parent.context, R.color.BLACK))
            // View type 1 marks a header. Because headers have their own type, recycled views
            // never carry the bold header styling into plain rows.
            if (viewType == 1) {
                text.setTypeface(null, Typeface.BOLD)
                text.setBackgroundResource(R.color.tab_bar)
            }
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = rows[position].first
        }

        override fun getItemViewType(position: Int) = if (rows[position].second) 1 else 0

        override fun getItemCount() = rows.size
    }
}
