/*
 * Converts location suggestions in both directions between the core's types and SearchLocation, as
 * groups or as single items. It also builds a one-line address from a SearchLocation. Toward
 * SearchLocation, the name and subtitle are chosen by suggestion type. Toward the core, null text
 * becomes empty.
 */
package com.project.vivareal.core.npv.mappers

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionGroup
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.ext.toLocationSuggestionType
import com.project.vivareal.pojos.SearchLocation
import com.project.vivareal.pojos.SearchLocationList

/** Between the core's location suggestions and the filter screen's SearchLocation. */
object LocationSuggestionMapper {

    /**
     * The list is named by the group type's value, and its items keep the group's order.
     */
    fun fromSuggestionGroup(group: LocationSuggestionGroup): SearchLocationList =
        SearchLocationList(group.type.value, fromLocationSuggestionItems(group.locations))

    fun fromLocationSuggestionItems(items: List<LocationSuggestionItem>): List<SearchLocation> =
        items.map { fromLocationSuggestionItem(it) }

    /**
     * Null text fields become empty strings. A point is made only when both latitude and longitude
     * are set; otherwise it is null.
     */
    fun toLocationSuggestionItem(location: SearchLocation): LocationSuggestionItem =
        LocationSuggestionItem(
            address = Address(
                city = location.city.orEmpty(),
                locationId = location.locationId.orEmpty(),
                name = location.name.orEmpty(),
                neighborhood = location.neighborhood.orEmpty(),
                point = location.latitude?.let { lat -> location.longitude?.let { lon -> Point(lat, lon) } },
                state = location.state.orEmpty(),
                stateAcronym = location.stateAcronym.orEmpty(),
                street = location.street.orEmpty(),
                zone = location.zone.orEmpty()
            ),
            type = location.type.toLocationSuggestionType(),
            url = location.url
        )

    /** The address from the street up to the state, the zone left out: "Pinheiros, São Paulo - SP". */
    fun fullAddressWithoutZone(location: SearchLocation): String {
        // Blank parts are dropped: street "Rua B", blank neighborhood, city "Recife" gives "Rua B,
        // Recife".
        val place = listOf(location.street, location.neighborhood, location.city)
            .filterNot { it.isNullOrBlank() }.joinToString(", ")
        // The acronym wins when it is not blank; otherwise the full state name is used, even if
        // null.
        val state = location.stateAcronym?.takeIf { it.isNotBlank() } ?: location.state
        // Continuing the example with a blank acronym and state "Pernambuco": "Rua B, Recife -
        // Pernambuco". With every part blank the result is "".
        return listOf(place, state).filterNot { it.isNullOrBlank() }.joinToString(" - ")
    }

    private fun fromLocationSuggestionItem(item: LocationSuggestionItem): SearchLocation {
        val address = item.address
        return SearchLocation(address.locationId).apply {
            type = item.type.value
            // The name shown is the address field that matches the type: a CITY suggestion shows
            // its city, and other types show the address name.
            name = when (item.type) {
                LocationSuggestionType.CITY -> address.city
                LocationSuggestionType.NEIGHBORHOOD -> address.neighborhood
                LocationSuggestionType.STREET -> address.street
                else -> address.name
            }
            latitude = address.point?.lat
            longitude = address.point?.lon
            url = item.url
            zone = address.zone
            city = address.city
            state = address.state
            stateAcronym = address.stateAcronym
            street = address.street
            neighborhood = address.neighborhood
            // Example: for CITY the subtitle is the state, "Pernambuco". For NEIGHBORHOOD it is
            // "Recife - Pernambuco", joined without dropping blanks. Any other type gives
            // "neighborhood, city" with blank parts left out.
            subTitle = when (item.type) {
                LocationSuggestionType.CITY -> address.state
                LocationSuggestionType.NEIGHBORHOOD -> listOf(address.city, address.state).joinToString(" - ")
                else -> listOf(address.neighborhood, address.city).filter { it.isNotBlank() }.joinToString(", ")
            }
        }
    }
}
