package com.prinedor.proxyclient.model.remote

/**
 * Opening hours by day, e.g. "monday" to "10:00-20:00".
 */
data class CenterSchedule(
        val days: Map<String, String>? = null)
