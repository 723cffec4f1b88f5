/*
 * Paged list of service categories followed by at most one footer row. The footer exists only
 * while there is at least one item and the state is LOADING or ERROR. It is bound with the current
 * state and the retry lambda, and setState adds, removes or refreshes it through
 * ListFooterViewHolder.notifyFooter.
 */
package com.pritalia.ui.fragment.services

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pritalia.ui.common.State
import com.pritalia.ui.common.viewholder.ListFooterViewHolder
import com.pritalia.ui.common.viewholder.ServiceCategoryViewHolder
import com.prinedor.proxyclient.model.remote.ServiceCategory

/**
 * Rows are service categories, then one footer while loading or failing.
 */
class ServiceListAdapter(private val retry: () -> Unit) :
    PagedListAdapter<ServiceCategory, RecyclerView.ViewHolder>(ItemDiffCallback) {

    private val DATA_VIEW_TYPE = 1
    private val FOOTER_VIEW_TYPE = 2

    /**
     * Starts as LOADING, so the footer shows as soon as the first items arrive.
     */
    private var state = State.LOADING

    companion object {
        val ItemDiffCallback = object : DiffUtil.ItemCallback<ServiceCategory>() {
            // Rows are the same item when the ids match; their contents are compared with equals.
            override fun areItemsTheSame(oldItem: ServiceCategory, newItem: ServiceCategory) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ServiceCategory, newItem: ServiceCategory) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == DATA_VIEW_TYPE) ServiceCategoryViewHolder.create(parent) else ListFooterViewHolder.create(retry, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == DATA_VIEW_TYPE) (holder as ServiceCategoryViewHolder).bind(getItem(position))
        else (holder as ListFooterViewHolder).bind(state)
    }

    /**
     * Positions past the paged items are the footer: with 10 categories, position 10 is the
     * footer.
     */
    override fun getItemViewType(position: Int) = if (position < super.getItemCount()) DATA_VIEW_TYPE else FOOTER_VIEW_TYPE

    /**
     * Adds one row for the footer, so 10 categories while loading give 11 rows.
     */
    override fun getItemCount() = super.getItemCount() + if (hasFooter()) 1 else 0

    /**
     * An empty list never shows a footer, whatever the state.
     */
    private fun hasFooter() = super.getItemCount() != 0 && (state == State.LOADING || state == State.ERROR)

    fun setState(state: State) {
        // The footer's presence is taken before and after the change and passed with the item
        // count, which is also the footer's position; LOADING to DONE with 10 items, for example,
        // passes true, false and 10.
        val hadFooter = hasFooter()
        this.state = state
        ListFooterViewHolder.notifyFooter(this, hadFooter, hasFooter(), super.getItemCount())
    }
}
