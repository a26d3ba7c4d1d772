/*
 * Carries the address parts an event sends and turns them into a map with snake_case keys, such as
 * street_number and origin_neighborhood.
 */
package com.jalderex.madmetrics.model.consumers

/** Address sent with listing and filter events; every part is optional. */
data class Address(
    val zone: String? = null,
    val city: String? = null,
    val state: String? = null,
    val street: String? = null,
    val country: String? = null,
    val streetNumber: String? = null,
    val neighborhood: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val zap: String? = null,
    val originNeighborhood: String? = null,
    val uf: String? = null
) {
    /**
     * Null parts stay in the map as null values instead of being dropped, so the map always holds
     * all twelve keys.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "zone" to zone,
        "city" to city,
        "state" to state,
        "street" to street,
        "country" to country,
        "street_number" to streetNumber,
        "neighborhood" to neighborhood,
        "lat" to lat,
        "lon" to lon,
        "zap" to zap,
        "origin_neighborhood" to originNeighborhood,
        "uf" to uf
    )
}
