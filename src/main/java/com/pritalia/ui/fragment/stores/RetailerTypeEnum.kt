package com.pritalia.ui.fragment.stores

/**
 * Retailer types; label is the type the content API takes.
 */
enum class RetailerTypeEnum(val label: String) {
    STORE("store"),
    RESTAURANT("restaurant")
}
