/*
 * Holds the normalized address parts a filter sends and maps them to snake_case keys; a null part
 * stays in the map as a null value, so all eight keys are always there.
 */
package com.jalderex.madmetrics.model.consumers

data class NormalizedAddress(
    val uf: String? = null,
    val city: String? = null,
    val neighborhood: String? = null,
    val originNeighborhood: String? = null,
    val lat: Double? = null,
    val zap: String? = null,
    val lon: Double? = null,
    val street: String? = null
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "uf" to uf,
        "city" to city,
        "neighborhood" to neighborhood,
        "origin_neighborhood" to originNeighborhood,
        "lat" to lat,
        "zap" to zap,
        "lon" to lon,
        "street" to street
    )
}
