/*
 * Gson models for the homepage endpoints. The full homepage holds AppHomepage directly, while the
 * movie, news, offer and top-brand sections each arrive inside DataRes. In the section classes
 * every field has a default, so an absent field keeps it.
 */
package com.prinedor.proxyclient.model.remote

/**
 * The homepage response has no data wrapper.
 */
data class CenterHomepage(val appHomePage: AppHomepage)

/**
 * blocks lists the homepage sections in display order.
 */
data class AppHomepage(
        val title: String? = null,
        val blocks: List<String>? = null)

data class CenterHomepageMovie(
        val id: String? = null,
        val title: String? = null,
        val visual: String? = null)

data class CenterHomepageNews(
        val id: String? = null,
        val title: String? = null,
        val visual: String? = null)

data class CenterHomepageOffer(
        val title: String? = null,
        var items: List<CenterOffer> = emptyList())

data class CenterHomepageTopBrand(
        val title: String? = null,
        val items: List<CenterRetailer>? = null)
