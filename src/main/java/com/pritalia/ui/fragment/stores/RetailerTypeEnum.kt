package com.pritalia.ui.fragment.stores

/**
 * The retailer types of the content API.
 */
enum class RetailerTypeEnum(val label: String) {
    STORE("store"),
    RESTAURANT("restaurant")
}
