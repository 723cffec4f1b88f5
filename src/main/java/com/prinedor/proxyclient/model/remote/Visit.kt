/*
 * Gson maps one JSON visit object onto this record through the serialized names; every field is
 * nullable, so any missing key leaves it null.
 */
package com.prinedor.proxyclient.model.remote

import com.google.gson.annotations.SerializedName

data class Visit(
        @SerializedName("id")
        val id: String?=null,
        @SerializedName("location")
        val location: String?=null,
        @SerializedName("currentVisits")
        val currentVisits: Int?=null,
        @SerializedName("logo")
        val logo: String?=null)
