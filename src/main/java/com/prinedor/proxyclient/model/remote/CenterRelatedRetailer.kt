/*
 * A retailer listed as related to another, by the related endpoint.
 */
package com.prinedor.proxyclient.model.remote

data class CenterRelatedRetailer(
        val id: String? = null,
        val name: String? = null,
        val logo: String? = null)
