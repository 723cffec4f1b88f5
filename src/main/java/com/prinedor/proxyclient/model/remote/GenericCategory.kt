/*
 * A category id and name, shared by news and offer responses.
 */
package com.prinedor.proxyclient.model.remote

data class GenericCategory(
        val id: String? = null,
        val name: String? = null)
