/*
 * Serializes any value to JSON with a fresh default Gson instance.
 */
package com.prinedor.proxyclient.model.remote

import com.google.gson.Gson

fun <T> T.toJSON(): String = Gson().toJson(this)
