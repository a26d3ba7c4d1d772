/*
 * Converts URL path data into search domain objects: an address from positional segments, amenity
 * keys, unit-type rules and location suggestions. It also merges the sections of a listings
 * response into one paginated search. Address parsing reads fixed segment positions, and the
 * suggestion builder reuses it for each URL suggestion.
 */
package com.jalderex.core.domain.ext

import com.jalderex.core.Portal
import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.glossary.AmenityItem
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.PaginatedSearch
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.interactor.listing.ext.toCampaignMap
import com.jalderex.core.domain.interactor.listing.ext.totalCount
import com.jalderex.core.domain.mapper.getSuggestionTypeFromAddress
import java.util.UUID

/**
 * Segment positions read by getAddressFromUrl; positions 0, 6 and 7 are not read.
 */
private const val URL_AMENITY_SEPARATOR = "-"
private const val STATE_INDEX = 1
private const val CITY_INDEX = 2
private const val ZONE_INDEX = 3
private const val NEIGHBORHOOD_INDEX = 4
private const val STREET_INDEX = 5
private const val LOCATION_ID_INDEX = 8
private const val LATITUDE_INDEX = 9
private const val LONGITUDE_INDEX = 10

/**
 * Always returns a new list and leaves the receiver unchanged; a null receiver yields a
 * one-element list.
 */
fun <T> List<T>?.append(element: T): MutableList<T> {
    return this?.toMutableList()?.apply {
        add(element)
    } ?: mutableListOf(element)
}

fun List<String>?.getAddressFromUrl(glossary: Glossary): Address {
    val stateSlug = getIndexOrEmpty(STATE_INDEX)
    // The acronym is the first value of the pair that the glossary returns for the state slug.
    val stateAcronym = glossary.getState(stateSlug).first
    val latitude = getIndexOrEmpty(LATITUDE_INDEX)
    val longitude = getIndexOrEmpty(LONGITUDE_INDEX)

    // A point is built only when both segments parse. For example "-23.5" and "-46.6" give a
    // Point, while an empty or short list gives null.
    val point = if (latitude.toDoubleOrNull() != null && longitude.toDoubleOrNull() != null) {
        Point(latitude.toDouble(), longitude.toDouble())
    } else {
        null
    }

    return Address(
        city = getIndexOrEmpty(CITY_INDEX),
        neighborhood = getIndexOrEmpty(NEIGHBORHOOD_INDEX),
        street = getIndexOrEmpty(STREET_INDEX),
        locationId = getIndexOrEmpty(LOCATION_ID_INDEX),
        point = point,
        zone = getIndexOrEmpty(ZONE_INDEX),
        stateAcronym = stateAcronym,
        state = stateSlug
    )
}

fun List<String>?.getAmenitiesKeysFromUrl(
    amenitiesGlossary: Map<String, AmenityItem>?,
    portal: Portal
): List<String>? {
    // Each URL amenity maps to the first matching glossary entry, and unmatched ones are dropped.
    // A null glossary therefore gives an empty list; a null receiver gives null.
    return this?.mapNotNull { urlAmenity ->
        amenitiesGlossary?.entries?.firstOrNull {
            val urlAmenityFormatted = urlAmenity.normalize()
            val glossaryAmenityFormatted = it.value.singular.normalize()

            // The first true branch decides. For a known alias such as ar-condicionado, an entry
            // matches by its key alone, never by its singular text.
            when {
                urlAmenityFormatted == "Aceita pets".normalize() ||
                        urlAmenityFormatted == "aceita-pet" -> it.key == "PETS_ALLOWED"

                urlAmenityFormatted == "Varanda/Sacada".normalize() ||
                        urlAmenityFormatted == "sacada" -> it.key == "BALCONY"

                urlAmenityFormatted == "ar-condicionado" -> it.key == "AIR_CONDITIONING"

                // For VIVA_REAL, hyphens become spaces before the comparison, so "x-y" matches a
                // singular of "x y".
                portal == Portal.VIVA_REAL -> urlAmenityFormatted.replace(
                    URL_AMENITY_SEPARATOR,
                    " "
                ) == glossaryAmenityFormatted

                else -> urlAmenityFormatted == glossaryAmenityFormatted
            }
        }?.key
    }
}

fun List<String>?.getFilterRulesFromKeys(
    portal: Portal,
    localFilterRules: List<FilterRule>
): List<FilterRule>? {
    // Key order is kept, and keys without a rule are dropped. On ZAP, UNITTYPE_NONE resolves to
    // the rule named STUDIO in any letter case.
    return this?.mapNotNull { key ->
        localFilterRules.firstOrNull {
            if (portal == Portal.ZAP && key == FilterParams.UNITTYPE_NONE) {
                it.name?.uppercase() == "STUDIO"
            } else {
                it.unitTypeV3 == key
            }
        }
    }
}

fun List<String>?.getFilterRulesKeysFromUrl(unitTypeUrlGlossary: Map<String, String>): List<String>? {
    // Reverse lookup by value. With {A→x, B→x}, the input [x] gives [A, B]; a value with no key
    // contributes nothing.
    return this?.map { type ->
        unitTypeUrlGlossary.filterValues {
            it == type
        }
    }?.flatMap { it.keys }
}

// Element at the given position, or an empty string when the list is null or too short.
fun List<String>?.getIndexOrEmpty(indexPosition: Int): String {
    return this?.getOrNull(indexPosition) ?: ""
}

internal fun ListingsResponse.getPaginatedSearch(glossary: Glossary): PaginatedSearch {
    // The same campaign map is passed to every section's conversion.
    val priorityListings = seasonalCampaigns?.toCampaignMap()

    val standardListings = search.result.listings.toListings(glossary, priorityListings)
    val fixedListings = fixedTop?.search?.result?.listings?.toListings(glossary, priorityListings).orEmpty()
    val developmentsListings = developments?.search?.result?.listings?.toListings(glossary, priorityListings).orEmpty()
    val superPremiumListings = superPremium?.search?.result?.listings?.toListings(glossary, priorityListings).orEmpty()

    // Listing order is fixed-top, developments, super premium, then standard results.
    val fullList = listOf(fixedListings, developmentsListings, superPremiumListings, standardListings)
        .flatten()

    var totalCount = totalCount()
    // A zero total falls back to the sum of the four section counts, and absent sections count as
    // zero.
    if (totalCount == 0) {
        totalCount = search.totalCount + fixedTop?.search?.totalCount.orZero() +
                developments?.search?.totalCount.orZero() + superPremium?.search?.totalCount.orZero()
    }

    return PaginatedSearch(fullList, page, fullUriFragments, totalCount, account, accountStats)
}

internal fun List<String>?.getSuggestionsFromUrl(glossary: Glossary): List<Suggestion>? {
    // Each URL suggestion is split into segments and parsed with the same positions as
    // getAddressFromUrl.
    return this?.map { urlSuggestion ->
        val address = urlSuggestion.splitToList().getAddressFromUrl(glossary)
        val type = address.getSuggestionTypeFromAddress()

        Suggestion(
            type = type,
            metadata = address.getAddressMetadata(),
            refId = UUID.randomUUID().toString(),
            subtitle = subtitleByTypeWithAddress(type, address, address.stateAcronym),
            title = titleByTypeWithAddress(type, address, address.stateAcronym),
            point = address.point
        )
    }
}
