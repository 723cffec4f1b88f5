/*
 * One car park, with its free and total place counts.
 */
package com.prinedor.proxyclient.model.remote

data class CenterParking(
        val id: String? = null,
        val name: String? = null,
        val freePlaces: Int? = null,
        val totalPlaces: Int? = null)
