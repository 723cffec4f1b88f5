/*
 * One language code, with a flag marking the default language.
 */
package com.prinedor.proxyclient.model.remote

data class Language(
        val code: String? = null,
        val defaultLanguage: Boolean = false)
