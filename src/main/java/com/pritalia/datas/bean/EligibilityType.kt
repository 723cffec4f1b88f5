package com.pritalia.datas.bean

/**
 * Who an offer or a news item is for; code is the remote eligibility code.
 */
enum class EligibilityType(val code: String) {
    ALL("all"),
    LOYALTY("loyalty"),
    WORKER("worker")
}
