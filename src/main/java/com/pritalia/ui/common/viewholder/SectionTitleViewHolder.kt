/*
 * Shows one section header in a RecyclerView: create inflates the header layout without attaching
 * it to the parent, and bind chooses which of the given titles to display from the section type.
 */
package com.pritalia.ui.common.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pritalia.R
import com.pritalia.databinding.FilmHeaderBinding

class SectionTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(movieSectionsTitles: List<String>?, sectionType: String) {
        // Only "section_new" takes the first title; any other type reads index 1, so the list
        // needs two entries there, and a null list leaves the header text null.
        itemView.findViewById<TextView>(R.id.header).text = if (sectionType== "section_new")
            movieSectionsTitles?.get(0)
        else
            movieSectionsTitles?.get(1)
    }


    companion object {
        fun create(parent: ViewGroup): SectionTitleViewHolder {
            val binding = FilmHeaderBinding.inflate(LayoutInflater.from(parent.context), parent ,false)
            return SectionTitleViewHolder(binding.root)
        }
    }

}
