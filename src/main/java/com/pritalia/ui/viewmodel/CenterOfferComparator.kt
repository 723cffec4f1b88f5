/*
 * Orders offers by title; compareValues puts a null title before any other.
 */
package com.pritalia.ui.viewmodel

import com.prinedor.proxyclient.model.remote.CenterOffer

/**
 * Orders offers by title.
 */
class CenterOfferComparator : Comparator<CenterOffer> {
    override fun compare(o1: CenterOffer, o2: CenterOffer) = compareValues(o1.title, o2.title)
}
