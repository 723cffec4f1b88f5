/*
 * One page of retailers: pagination under meta, retailers under data.
 */
package com.prinedor.proxyclient.model.remote

data class CenterRetailersRes(
        val meta: MetaResponse,
        val data: List<CenterRetailer>
)
