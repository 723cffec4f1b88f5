package com.pritalia.ui.common

/**
 * Loading state of a list.
 */
enum class State {
    LOADING, DONE, ERROR
}
