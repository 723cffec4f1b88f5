package com.pritalia.ui.model

import com.prinedor.proxyclient.model.remote.Artwork
import com.prinedor.proxyclient.model.remote.CenterOffer
import com.prinedor.proxyclient.model.remote.CenterRetailer
import com.prinedor.proxyclient.model.remote.CenterService
import com.prinedor.proxyclient.model.remote.GenericCategory

/**
 * Everything the map's search looks through.
 */
data class SearchListMap(
        val stores: List<CenterRetailer>,
        val restaurants: List<CenterRetailer>,
        val services: List<CenterService>,
        val offers: List<CenterOffer>,
        val offersCategories: List<GenericCategory>?,
        val smartArts: List<Artwork>)
