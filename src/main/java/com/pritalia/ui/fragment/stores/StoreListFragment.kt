package com.pritalia.ui.fragment.stores

/**
 * The stores screens: the argument that says which retailers they list ("stores" or "restaurants").
 */
class StoreListFragment {
    companion object {
        const val TARGET = "TARGET"
    }
}
