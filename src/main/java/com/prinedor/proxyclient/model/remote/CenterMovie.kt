package com.prinedor.proxyclient.model.remote

/**
 * CenterMovie("section_new") is a section marker in the movie list, with no other data.
 */
data class CenterMovie(
        val sectionTitlePlaceholder: String? = null,
        val id: String? = null,
        val title: String? = null,
        val visual: String? = null,
        val schedules: List<String>? = null,
        val newMovie: Boolean? = null)
