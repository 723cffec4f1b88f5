package com.prinedor.proxyclient.model.remote

/**
 * code is compared with EligibilityType codes; color is a "#RRGGBB" string.
 */
data class Eligibility(
        val code: String? = null,
        val name: String? = null,
        val color: String? = null)
