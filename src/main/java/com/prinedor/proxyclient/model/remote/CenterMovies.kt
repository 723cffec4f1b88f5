/*
 * Paged movie list: pagination under meta, movies under data.
 */
package com.prinedor.proxyclient.model.remote

data class CenterMovies(
        val meta: MetaResponse,
        val data: List<CenterMovie>
)
