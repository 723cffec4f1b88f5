package com.prinedor.proxyclient.model.remote

/**
 * nestedServices is not sent by the API: the services list fills it per category.
 */
data class ServiceCategory(
        val id: String? = null,
        val name: String = "",
        val genericName: String = "",
        val vip: Boolean = false,
        var nestedServices: List<CenterService> = emptyList())
