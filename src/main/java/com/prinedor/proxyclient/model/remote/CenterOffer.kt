/*
 * One offer. A missing eligibility reads as an empty Eligibility rather than null, and custom
 * defaults to false.
 */
package com.prinedor.proxyclient.model.remote

data class CenterOffer(
        val id: String? = null,
        val title: String? = null,
        val visual: String? = null,
        val eligibility: Eligibility = Eligibility(),
        val isBookmarked: Boolean? = null,
        var custom: Boolean = false)
