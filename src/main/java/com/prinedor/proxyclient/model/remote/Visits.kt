/*
 * Holds a time number and a nullable list of Visit records, read from the JSON keys time and
 * visits.
 */
package com.prinedor.proxyclient.model.remote

import com.google.gson.annotations.SerializedName

data class Visits(
        @SerializedName("time")
       
        val time: Int?=0,
        @SerializedName("visits")
        val visits: List<Visit>?=null)
