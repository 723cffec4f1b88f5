/*
 * Shows a fixed list of CenterMovie items, one MovieViewHolder per entry, with no section titles
 * or footer row.
 */
package com.pritalia.ui.fragment.cinemas

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritalia.ui.common.viewholder.MovieViewHolder
import com.prinedor.proxyclient.model.remote.CenterMovie

class MoviesListAdapter(private val list: List<CenterMovie>) : RecyclerView.Adapter<MovieViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        return MovieViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
