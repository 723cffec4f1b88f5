/*
 * One news item in a list. isFavorite is a var defaulting to false, kept apart from the server's
 * nullable isBookmarked.
 */
package com.prinedor.proxyclient.model.remote

data class CenterNews(
        val id: String = "",
        val title: String? = null,
        val typeName: String? = null,
        val genericName: String? = null,
        val visual: String? = null,
        val eligibility: Eligibility = Eligibility(),
        val isBookmarked: Boolean? = null,
        var isFavorite: Boolean = false)
