/*
 * One service in a list, with its name and logo.
 */
package com.prinedor.proxyclient.model.remote

data class CenterService(
        val id: String? = null,
        val name: String? = null,
        val logo: String? = null)
