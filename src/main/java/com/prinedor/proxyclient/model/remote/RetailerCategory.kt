/*
 * A retailer category. items is a var and is null when absent.
 */
package com.prinedor.proxyclient.model.remote

data class RetailerCategory(
        val id: String? = null,
        val name: String? = null,
        val genericName: String? = null,
        var items: List<CenterRetailer>? = null)
