/*
 * Gson model of one artwork, listed by the smart-art endpoint.
 */
package com.prinedor.proxyclient.model.remote

data class Artwork(
        val Id: String = "",
        val title: String? = null,
        val artist: String? = null,
        val visual: String? = null)
