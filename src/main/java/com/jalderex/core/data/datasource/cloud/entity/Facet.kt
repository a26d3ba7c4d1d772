package com.jalderex.core.data.datasource.cloud.entity

/** A facet the listings backend can count; its string form goes into the `facets` query. */
enum class Facet {
    AMENITIES;

    /**
     * Goes out lower-cased, so AMENITIES is sent as "amenities".
     */
    override fun toString(): String = name.lowercase()
}
