/*
 * Loyalty program settings, delivered inside DataRes by their endpoint.
 */
package com.prinedor.proxyclient.model.remote

data class CenterLoyaltyConfig(
        val programName: String? = null,
        val pointsPerEuro: Int? = null)
