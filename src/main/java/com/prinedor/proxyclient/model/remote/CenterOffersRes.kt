/*
 * Offers response: data holds the offer groups, with items defaulting to empty, and their
 * categories.
 */
package com.prinedor.proxyclient.model.remote

data class CenterOffersRes(
        val meta: MetaResponse,
        val data: CenterOffers
)

data class CenterOffers(
        val items: List<CenterOffersOperation> = emptyList(),
        val categories: List<GenericCategory>? = null)
