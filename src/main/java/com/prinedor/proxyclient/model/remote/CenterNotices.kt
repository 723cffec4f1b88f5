/*
 * Notice content: title, details and image, each optional.
 */
package com.prinedor.proxyclient.model.remote

data class CenterNotices(
        val title: String? = null,
        val details: String? = null,
        val image: String? = null)
