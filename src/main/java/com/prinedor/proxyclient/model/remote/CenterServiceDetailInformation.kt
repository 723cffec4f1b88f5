/*
 * Detail of one service fetched by id, adding its description.
 */
package com.prinedor.proxyclient.model.remote

data class CenterServiceDetailInformation(
        val id: String? = null,
        val name: String? = null,
        val description: String? = null,
        val logo: String? = null)
