package com.jalderex.core.domain.entity

import com.jalderex.core.domain.entity.listing.Point

/** A map's visible area; its string form is the listings query's viewport, `lonNE,latNE|lonSW,latSW`. */
data class Viewport(val northEast: Point, val southWest: Point) {
    /**
     * Example: NE (lat -23.5, lon -46.6) and SW (lat -23.6, lon -46.7) give
     * "-46.6,-23.5|-46.7,-23.6".
     */
    override fun toString(): String =
        "${northEast.lon},${northEast.lat}|${southWest.lon},${southWest.lat}"
}
