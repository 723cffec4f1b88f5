package com.prinedor.proxyclient.model.remote

/**
 * Paged responses carry the page count under meta.pagination.
 */
data class MetaResponse(val pagination: Pagination = Pagination())

data class Pagination(val totalPages: Int = 1)
