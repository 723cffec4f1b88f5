/*
 * Shows a paged list of retailer categories plus, after the last loaded item, one footer row that
 * reflects the loading state. Item rows are bound with the category at their position, and the
 * footer is bound with the current state and given retry. setState decides whether the footer is
 * in the list.
 */
package com.pritalia.ui.fragment.stores

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pritalia.ui.common.State
import com.pritalia.ui.common.viewholder.ListFooterViewHolder
import com.pritalia.ui.common.viewholder.StoreCategoryViewHolder
import com.prinedor.proxyclient.model.remote.RetailerCategory

/**
 * Rows are the categories of one retailer type, then one footer while loading or failing.
 */
class StoreCategoriesListAdapter(private val retailerType: String, private val retry: () -> Unit) :
    PagedListAdapter<RetailerCategory, RecyclerView.ViewHolder>(ItemDiffCallback) {

    private val DATA_VIEW_TYPE = 1
    private val FOOTER_VIEW_TYPE = 2

    /**
     * Starts as LOADING, so a footer shows as soon as the first items arrive.
     */
    private var state = State.LOADING

    companion object {
        val ItemDiffCallback = object : DiffUtil.ItemCallback<RetailerCategory>() {
            // Rows count as the same category when their ids match, and equal contents skip the
            // rebind.
            override fun areItemsTheSame(oldItem: RetailerCategory, newItem: RetailerCategory) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: RetailerCategory, newItem: RetailerCategory) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == DATA_VIEW_TYPE) StoreCategoryViewHolder.create(retailerType, parent) else ListFooterViewHolder.create(retry, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == DATA_VIEW_TYPE) (holder as StoreCategoryViewHolder).bind(getItem(position))
        else (holder as ListFooterViewHolder).bind(state)
    }

    /**
     * Any position at or beyond the paged item count is the footer.
     */
    override fun getItemViewType(position: Int) = if (position < super.getItemCount()) DATA_VIEW_TYPE else FOOTER_VIEW_TYPE

    override fun getItemCount() = super.getItemCount() + if (hasFooter()) 1 else 0

    /**
     * An empty list never has a footer. With items, the footer shows only while loading or after
     * an error.
     */
    private fun hasFooter() = super.getItemCount() != 0 && (state == State.LOADING || state == State.ERROR)

    fun setState(state: State) {
        // Taken before the state changes, so notifyFooter gets whether the footer existed before
        // and after, and its position (the paged item count).
        val hadFooter = hasFooter()
        this.state = state
        ListFooterViewHolder.notifyFooter(this, hadFooter, hasFooter(), super.getItemCount())
    }
}
