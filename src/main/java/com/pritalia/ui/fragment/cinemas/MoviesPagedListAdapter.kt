/*
 * Paged adapter with three row kinds. Items with a non-empty sectionTitlePlaceholder become
 * section title rows, the other items become movie rows, and an extra last row is a footer that
 * shows load state and offers retry. The footer exists only when the list is non-empty and the
 * state is LOADING or ERROR. setState compares the footer before and after a change so the row can
 * be inserted, removed or refreshed.
 */
package com.pritalia.ui.fragment.cinemas

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pritalia.ui.common.State
import com.pritalia.ui.common.viewholder.ListFooterViewHolder
import com.pritalia.ui.common.viewholder.MovieViewHolder
import com.pritalia.ui.common.viewholder.SectionTitleViewHolder
import com.prinedor.proxyclient.model.remote.CenterMovie

class MoviesPagedListAdapter(private val retry: () -> Unit) : PagedListAdapter<CenterMovie, RecyclerView.ViewHolder>(ItemDiffCallback) {

    private val DATA_VIEW_TYPE = 1
    private val FOOTER_VIEW_TYPE = 2
    private val SECTION_TITLE_VIEW_TYPE = 3

    /**
     * Starts as LOADING, so the first non-empty page already gets a footer until setState sets
     * another state.
     */
    private var state = State.LOADING

    companion object {
        val ItemDiffCallback = object : DiffUtil.ItemCallback<CenterMovie>() {
            override fun areItemsTheSame(oldItem: CenterMovie, newItem: CenterMovie): Boolean {
                // Rows are matched by id, and their content is compared with ==.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CenterMovie, newItem: CenterMovie): Boolean {
                return oldItem == newItem
            }
        }
    }

    var movieSectionsTitles: List<String>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == DATA_VIEW_TYPE -> MovieViewHolder.create(parent)
            viewType == SECTION_TITLE_VIEW_TYPE -> SectionTitleViewHolder.create(parent)
            else -> ListFooterViewHolder.create(retry, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == DATA_VIEW_TYPE)
            (holder as MovieViewHolder).bind(getItem(position))
        else if (viewType == SECTION_TITLE_VIEW_TYPE) {
            (holder as SectionTitleViewHolder).bind(movieSectionsTitles, getItem(position)?.sectionTitlePlaceholder!!)
        } else (holder as ListFooterViewHolder).bind(state)
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the paged items are the footer; for example, with 10 items while LOADING,
        // the count is 11 and position 10 is the footer.
        return if (position < super.getItemCount()) {
            // A null item, one not yet loaded, is treated as a movie row.
            if (getItem(position)?.sectionTitlePlaceholder.isNullOrEmpty()) {
                DATA_VIEW_TYPE
            } else {
                SECTION_TITLE_VIEW_TYPE
            }
        } else {
            FOOTER_VIEW_TYPE
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    private fun hasFooter(): Boolean {
        // An empty list has no footer; the fragment's progress bar and error text cover that case.
        return super.getItemCount() != 0 && (state == State.LOADING || state == State.ERROR)
    }

    fun setState(state: State) {
        // The footer is checked before and after the change, and its position equals the paged
        // item count.
        val hadFooter = hasFooter()
        this.state = state
        ListFooterViewHolder.notifyFooter(this, hadFooter, hasFooter(), super.getItemCount())
    }
}
