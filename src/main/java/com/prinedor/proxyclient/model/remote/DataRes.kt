package com.prinedor.proxyclient.model.remote

/**
 * The usual response wrapper of the content API: meta and the payload under data.
 */
data class DataRes<T>(
        val meta: MetaResponse,
        val data: T
)
