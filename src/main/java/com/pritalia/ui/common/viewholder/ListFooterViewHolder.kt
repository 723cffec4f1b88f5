/*
 * Shows the footer row of a paged list: a progress bar while loading and an error text on error.
 * With any other state, or null, both are hidden. The companion builds the row, with or without a
 * retry action on the error text. It also tells an adapter whether the footer at a given position
 * was inserted, removed or changed.
 */
package com.pritalia.ui.common.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pritalia.R
import com.pritalia.databinding.ItemListFooterBinding
import com.pritalia.ui.common.State

class ListFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Updates the progress bar and error text visibility depending on the loading state
     */
    fun bind(status: State?) {

        // INVISIBLE rather than GONE keeps the footer's height the same in every state.
        itemView.findViewById<ProgressBar>(R.id.progress_bar).visibility = if (status == State.LOADING) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<TextView>(R.id.txt_error).visibility = if (status == State.ERROR) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        /**
         * Announces the footer at the position as inserted or removed when it comes or goes, and
         * as changed while it stays.
         */
        fun notifyFooter(adapter: RecyclerView.Adapter<*>, hadFooter: Boolean, hasFooter: Boolean, position: Int) {
            // When the footer was absent before and is absent now, no branch runs and the adapter
            // is not notified. When it was present and still is, the row is reported as changed so
            // bind runs again with the new state.
            if (hadFooter && !hasFooter) adapter.notifyItemRemoved(position)
            else if (!hadFooter && hasFooter) adapter.notifyItemInserted(position)
            else if (hasFooter) adapter.notifyItemChanged(position)
        }

        /**
         * A tap on the error text invokes retry, and it can do so only while bind keeps that text
         * visible for the ERROR state.
         */
        fun create(retry: () -> Unit, parent: ViewGroup): ListFooterViewHolder {
            val itemListFooterBinding = ItemListFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            val view = itemListFooterBinding.root
            view.findViewById<TextView>(R.id.txt_error).setOnClickListener {
                retry.invoke()
            }


            return ListFooterViewHolder(view)
        }


        /**
         * In this variant the error text gets a listener that does nothing, so tapping it triggers
         * no retry.
         */
        fun create(parent: ViewGroup): ListFooterViewHolder {

            val itemListFooterBinding = ItemListFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val view = itemListFooterBinding.root
            view.findViewById<TextView>(R.id.txt_error).setOnClickListener {
                // do nothing
            }

            return ListFooterViewHolder(view)
        }
    }


}
