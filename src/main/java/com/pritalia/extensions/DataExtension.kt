/*
 * Serializes a ConfigurationData to a JSON string using a new Gson instance.
 */
package com.pritalia.extensions

import com.google.gson.Gson
import com.prinedor.proxyclient.model.remote.ConfigurationData

fun ConfigurationData.toJson(): String {
    val gson = Gson()
    return gson.toJson(this)
}
