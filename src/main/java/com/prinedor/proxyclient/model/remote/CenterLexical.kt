package com.prinedor.proxyclient.model.remote

/**
 * Texts by key. data is declared a HashMap so that Gson builds one.
 */
data class CenterLexical(
        val data: HashMap<String, String>? = null) {
    operator fun get(key: String): String? = data?.get(key)
}
