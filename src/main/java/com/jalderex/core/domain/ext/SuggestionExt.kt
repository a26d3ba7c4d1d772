/*
 * Builds `Suggestion` values from two sources and flattens JSON and addresses into string maps.
 * For a `SuggestionResponse`, the JSON metadata becomes a string map without "business", the
 * category fields choose the type, and the point is read from the coordinate keys. For a
 * `LocationSuggestionItem`, title and subtitle come from override maps or from address text,
 * metadata comes from `FilterParams`, and a new random `refId` is made on every call.
 * `getAddressMetadata` writes the same "addressPointLat"/"addressPointLon" keys that `getPoint`
 * reads.
 */
package com.jalderex.core.domain.ext

import com.google.gson.JsonObject
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.SearchLocationSuggestion
import com.jalderex.core.domain.entity.filters.Suggestion
import com.jalderex.core.domain.entity.filters.response.SearchSuggestionResponse
import com.jalderex.core.domain.entity.filters.response.SuggestionResponse
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import java.util.UUID

val uniqueTypes = listOf(
    LocationSuggestionType.MAP,
    LocationSuggestionType.ACCOUNT,
    LocationSuggestionType.MY_LOCATION
)

fun SuggestionResponse.toSuggestion(): Suggestion {
    // "business" is removed before both the stored metadata and the point lookup use the map.
    val metadataWithoutBusiness = metadata.toMap().filterNot { it.key == "business" }
    return Suggestion(
        type = getType(category.type, category.subType),
        metadata = metadataWithoutBusiness,
        refId = refId,
        subtitle = this.subTitle,
        title = this.title,
        point = metadataWithoutBusiness.getPoint(),
        url = this.url
    )
}

fun LocationSuggestionItem.toSuggestion(
    titles: Map<LocationSuggestionType, String>? = null,
    subtitles: Map<LocationSuggestionType, String>? = null
): Suggestion {
    // An override map entry for the item's type wins; a null map or a missing type falls back to
    // the address-based text.
    val title = titles?.get(this.type) ?: titleByTypeWithAddress(this.type, this.address)
    val subtitle = subtitles?.get(this.type) ?: subtitleByTypeWithAddress(this.type, this.address)
    val filterParams =
        FilterParams.Builder().withAddresses(listOf(this.address)).build()
    val metadata = filterParams.outputMap
    // `refId` is random, so converting the same item twice gives different ids.
    return Suggestion(
        type = this.type,
        metadata = metadata,
        refId = UUID.randomUUID().toString(),
        subtitle = subtitle,
        title = title,
        point = this.address.point,
        url = this.url
    )
}

fun subtitleByTypeWithAddress(
    type: LocationSuggestionType,
    address: Address,
    stateAcronym: String? = null
): String {
    // Example: STREET with city "Campinas" and acronym "SP" gives "Campinas - SP"; CITY gives the
    // full state name; STATE and every other type give "".
    return when (type) {
        LocationSuggestionType.STREET -> "${address.city} - ${address.getStateAcronym(stateAcronym)}"
        LocationSuggestionType.NEIGHBORHOOD -> address.city
        LocationSuggestionType.CITY -> address.state
        LocationSuggestionType.STATE -> ""
        else -> ""
    }
}

fun titleByTypeWithAddress(
    type: LocationSuggestionType,
    address: Address,
    stateAcronym: String? = null
): String {
    // This shared "city - acronym" suffix is built for every type, even those that don't use it.
    // Example: NEIGHBORHOOD "Centro" gives "Centro, Campinas - SP".
    val title = "${address.city} - ${address.getStateAcronym(stateAcronym)}"
    return when (type) {
        LocationSuggestionType.STREET -> "${address.street}, $title"
        LocationSuggestionType.NEIGHBORHOOD -> "${address.neighborhood}, $title"
        LocationSuggestionType.CITY -> title
        LocationSuggestionType.STATE -> address.state
        else -> ""
    }
}

/**
 * An explicit acronym argument overrides the address's own one.
 */
private fun Address.getStateAcronym(stateAcronym: String?) = stateAcronym ?: this.stateAcronym

private fun String?.getAddressLevel(): LocationSuggestionType =
    when (this) {
        "STREET" -> LocationSuggestionType.STREET
        "NEIGHBORHOOD" -> LocationSuggestionType.NEIGHBORHOOD
        "CITY" -> LocationSuggestionType.CITY
        "STATE" -> LocationSuggestionType.STATE
        else -> LocationSuggestionType.NONE
    }

/**
 * Matching is case-sensitive. ADDRESS defers to the subtype, where a null or unknown subtype gives
 * NONE.
 */
private fun getType(
    categoryType: String,
    categorySubType: String?
): LocationSuggestionType = when (categoryType) {
    "ACCOUNT" -> LocationSuggestionType.ACCOUNT
    "CONDOMINIUM" -> LocationSuggestionType.CONDOMINIUM
    "POI" -> LocationSuggestionType.POIS
    "ADDRESS" -> categorySubType.getAddressLevel()
    else -> LocationSuggestionType.NONE
}

private fun Map<String, String>.getPoint(): Point? {
    // Both coordinates must be present and parse as doubles, otherwise no point is made.
    val lat = this["addressPointLat"]?.toDoubleOrNull()
    val lng = this["addressPointLon"]?.toDoubleOrNull()
    return if (lat != null && lng != null) {
        Point(lat, lng, "suggestions")
    } else {
        null
    }
}

/**
 * Every value is read with Gson's `asString`, so a nested object or a JSON null value makes this
 * throw. Non-string primitives become their text form.
 */
fun JsonObject.toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    this.entrySet().map {
        val jsonKey = it.key
        val jsonValue = it.value.asString
        map[jsonKey] = jsonValue
    }
    return map
}

fun SearchSuggestionResponse.toSearchLocationSuggestion(): SearchLocationSuggestion {
    // `time` and `totalCount` are passed through unchanged; each suggestion is converted with the
    // response overload above.
    return SearchLocationSuggestion(
        this.suggestions.map { it.toSuggestion() },
        this.time,
        this.totalCount
    )
}

fun Address.getAddressMetadata(): Map<String, String> {
    val metadata = mutableMapOf<String, String>()
    metadata.putNotNullOrEmpty("addressState", this.state)
    metadata.putNotNullOrEmpty("addressCity", this.city)
    metadata.putNotNullOrEmpty("addressNeighborhood", this.neighborhood)
    metadata.putNotNullOrEmpty("addressZone", this.zone)
    metadata.putNotNullOrEmpty("addressStreet", this.street)
    // Without a point, an empty string is passed for each coordinate. The key names match those
    // that `getPoint` parses.
    metadata.putNotNullOrEmpty("addressPointLat", this.point?.lat?.toString() ?: "")
    metadata.putNotNullOrEmpty("addressPointLon", this.point?.lon?.toString() ?: "")
    metadata.putNotNullOrEmpty("addressLocationId", this.locationId)
    return metadata
}
