/*
 * A named group of offers; items stays null when absent.
 */
package com.prinedor.proxyclient.model.remote

data class CenterOffersOperation(
        val id: String? = null,
        val name: String? = null,
        var items: List<CenterOffer>? = null,
        var custom: Boolean = false)
