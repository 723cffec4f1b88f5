package com.pritalia.ui.adapter

/**
 * The adapter a categories screen may keep for its list of category beans.
 */
class CategoriesAdapter
