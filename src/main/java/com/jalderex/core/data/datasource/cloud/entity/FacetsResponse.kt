package com.jalderex.core.data.datasource.cloud.entity

import com.google.gson.JsonObject

/** Facet counts of a search: `{facets: {amenities: {KEY: n}}}`. */
data class FacetsResponse(val facets: Facets) {
    /**
     * Kept as a raw JsonObject because the keys vary, one count per amenity.
     */
    data class Facets(val amenities: JsonObject)
}
