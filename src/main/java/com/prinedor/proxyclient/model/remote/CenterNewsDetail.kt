/*
 * Detail of one news item fetched by id, with offers as one string.
 */
package com.prinedor.proxyclient.model.remote

data class CenterNewsDetail(
        val id: String? = null,
        val title: String? = null,
        val description: String? = null,
        val visual: String? = null,
        val offers: String? = null)
