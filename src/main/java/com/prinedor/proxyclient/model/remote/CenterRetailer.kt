package com.prinedor.proxyclient.model.remote

/**
 * CenterRetailer("section_new") is a section marker in the directory, with no other data. The
 * section fields are set by the lists, not by the API.
 */
data class CenterRetailer(
        val sectionTitlePlaceholder: String? = null,
        val id: String? = null,
        val name: String? = null,
        val logo: String? = null) {
    @JvmField var sectionName: String? = null
    @JvmField var sectionScrolled: String? = null
    @JvmField var placeHolderForSignInBlock = false
    @JvmField var custom = false

    fun setSectionName(name: String) { sectionName = name }
    fun setSectionScrolled(name: String) { sectionScrolled = name }
    fun setPlaceHolderForSignInBlock(placeHolder: Boolean) { placeHolderForSignInBlock = placeHolder }
    fun setCustom(isCustom: Boolean) { custom = isCustom }
}
