/*
 * Pairs a MetaResponse with the Visits payload; with no SerializedName annotations, the field
 * names meta and data serve as keys.
 */
package com.prinedor.proxyclient.model.remote

data class VisitsRes(
        val meta: MetaResponse,
        val data: Visits
)
