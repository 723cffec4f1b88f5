/*
 * Detail of one movie fetched by id; every field is nullable.
 */
package com.prinedor.proxyclient.model.remote

data class CenterMovieDetailInformation(
        val id: String? = null,
        val title: String? = null,
        val synopsis: String? = null,
        val visual: String? = null,
        val schedules: List<String>? = null)
