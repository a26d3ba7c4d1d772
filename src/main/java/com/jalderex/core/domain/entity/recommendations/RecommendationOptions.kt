/*
 * Builds the query map of a recommendation request. Each with-call sets one key, and calling it
 * again overwrites that key. build() copies the map with toMap, so later builder calls leave built
 * options unchanged.
 */
package com.jalderex.core.domain.entity.recommendations

import com.jalderex.core.domain.entity.listing.Point

/** What to recommend: for whom (identifier), where from (source), near what listing or point. */
class RecommendationOptions private constructor(val queryMap: Map<String, String>) {

    class Builder {
        private val map = mutableMapOf<String, String>()

        fun withIdentifier(identifier: String) = apply { map["identifier"] = identifier }

        fun withSlots(slots: Int) = apply { map["slots"] = slots.toString() }

        fun withQuantity(quantity: Int) = apply { map["quantity"] = quantity.toString() }

        fun withSource(source: String) = apply { map["source"] = source }

        fun withListing(listingId: String) = apply { map["listingId"] = listingId }

        /**
         * Writes the latitude first. For example, lat -23.5 and lon -46.6 give "-23.5,-46.6".
         */
        fun withLocation(point: Point) = apply { map["location"] = "${point.lat},${point.lon}" }

        fun build() = RecommendationOptions(map.toMap())
    }
}
