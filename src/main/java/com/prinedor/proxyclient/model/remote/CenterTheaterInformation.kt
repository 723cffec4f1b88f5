/*
 * Theater information with its locations. locations defaults to an empty list when the JSON omits
 * it.
 */
package com.prinedor.proxyclient.model.remote

data class CenterTheaterInformation(
        val name: String? = null,
        val level: String? = null,
        val phone: String? = null,
        val locations: List<CenterLocation> = emptyList())

data class CenterLocation(
        val id: String? = null,
        val level: String? = null)
