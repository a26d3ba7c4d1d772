/*
 * Collects search query parameters as a string map in one FilterParams instance, along with the
 * typed filter rules, location suggestions and viewport that produced some of those keys. The
 * nested Builder wraps a single instance and each with method writes, replaces or removes keys in
 * its outputMap; build returns that same instance, so later builder calls still change it. Several
 * methods clear related keys before writing: viewport and suggestion methods clear address keys,
 * and the rule methods clear unit type keys, so the order of calls decides which keys survive.
 * toQueryMap drops empty values, and filterParamsAddresses reads the comma-joined address keys
 * back into objects. writeToParcel and Creator move business, the map, suggestions, rules and
 * viewport through a Parcel as JSON strings in one fixed order.
 */
package com.jalderex.core.domain.entity.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import com.jalderex.core.data.datasource.cloud.entity.Facet
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.Viewport
import com.jalderex.core.domain.entity.filters.extensions.addressCity
import com.jalderex.core.domain.entity.filters.extensions.addressLatitude
import com.jalderex.core.domain.entity.filters.extensions.addressLocationId
import com.jalderex.core.domain.entity.filters.extensions.addressLongitude
import com.jalderex.core.domain.entity.filters.extensions.addressNeighborhood
import com.jalderex.core.domain.entity.filters.extensions.addressState
import com.jalderex.core.domain.entity.filters.extensions.addressStreet
import com.jalderex.core.domain.entity.filters.extensions.addressZone
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.MetricUnit
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.exception.ErrorHandler
import com.jalderex.core.domain.ext.getValueFromAddressOrNull
import com.jalderex.core.domain.ext.putNotNullOrEmpty
import com.jalderex.core.domain.ext.splitToList

@Suppress("TooManyFunctions")
open class FilterParams : Parcelable {
    /**
     * Set only through withErrorHandler. writeToParcel does not write it, so a parceled copy has
     * no handler.
     */
    var errorHandler: ErrorHandler? = null
    /**
     * Holds the rules last given to withFilterRule or withFilterRules. Removing the unit type keys
     * from the map does not clear this list.
     */
    private val _filterRules = mutableListOf<FilterRule>()
    /**
     * Holds the suggestions kept by withSuggestions. removeSuggestions clears it each time that
     * method runs.
     */
    private val _suggestions = mutableListOf<Suggestion>()
    /**
     * Set by withViewport. withAddresses and removeSuggestions remove only the viewport key from
     * outputMap and leave this field as it was.
     */
    var viewPort: Viewport? = null
    /**
     * Kept beside the business key of outputMap. The Builder constructor and withBusiness update
     * both.
     */
    var business: String = ""

    /**
     * Query parameters collected by the [Builder].
     */
    internal val outputMap = mutableMapOf<String, String>()

    /**
     * Reads the raw map entry under the same key string as BUSINESS, so it is null until a
     * business is written. getComparationValue puts this value into the price sort text.
     */
    open val businessType: String?
        get() {
            return this.outputMap["business"]
        }

    /**
     * The state key decides how many addresses there are: each value that splitToList returns from
     * it becomes one entry, and every other field is read from its own key at the same index.
     * withAddresses writes each key as a comma-joined list in the same address order, so index i
     * in every key refers to the same Address.
     */
    val filterParamsAddresses: List<FilterParamsAddress>?
        get() {
            // With no state key, or no list from it, the result is null even when city, street or
            // point keys are present.
            val addressStateField = this.addressState()
                ?: return null
            val stateValues = addressStateField.splitToList()
                ?: return null

            return stateValues.mapIndexed { index, addressState ->
                FilterParamsAddress(
                    city = this.addressCity().getValueFromAddressOrNull(index),
                    zone = this.addressZone().getValueFromAddressOrNull(index),
                    neighborhood = this.addressNeighborhood().getValueFromAddressOrNull(
                        index
                    ),
                    state = addressState,
                    street = this.addressStreet().getValueFromAddressOrNull(index),
                    locationId = this.addressLocationId().getValueFromAddressOrNull(index),
                    latitude = this.addressLatitude().getValueFromAddressOrNull(index),
                    longitude = this.addressLongitude().getValueFromAddressOrNull(index)
                )
            }
        }

    /**
     * Builder methods can leave empty strings in the map. For example, withFilterRules writes
     * unitSubTypes as "" when no rule has subtypes, and withQuery stores an empty query as it is.
     * This copy leaves those keys out.
     */
    fun toQueryMap(): Map<String, String> =
        outputMap.filterValues { it.isNotEmpty() }

    /**
     * Returns the backing list itself, so a caller holding it sees later builder changes.
     */
    val filterRules: List<FilterRule>
        get() {
            return _filterRules
        }

    val suggestions: List<Suggestion>
        get() {
            return _suggestions
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Values are written as strings in a fixed order: business, then JSON of the map, suggestions,
     * rules and viewport. Creator.createFromParcel must read them back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(business)
        out.writeString(Gson().toJson(outputMap))
        out.writeString(Gson().toJson(_suggestions))
        out.writeString(Gson().toJson(_filterRules))
        // Gson writes a null viewport as the JSON text null, and reading that text back gives null
        // again.
        out.writeString(Gson().toJson(viewPort))
    }

    /**
     * Changes its FilterParams in place and returns itself from each with method so calls can be
     * chained. It is open so subclasses can override withBusiness and build.
     */
    open class Builder {
        /**
         * Replaced by the secondary constructor, so the builder may be editing an object that a
         * caller also holds.
         */
        var filterParams = FilterParams()

        /**
         * Any non-null business, an empty one included, is written to both the map key and the
         * field. toQueryMap later drops an empty value.
         */
        constructor(business: String? = null) {
            if (business != null) {
                filterParams.outputMap[BUSINESS] = business
                filterParams.business = business
            }
        }

        /**
         * Delegation first writes the business into a new FilterParams. That object is then
         * discarded and the given instance is adopted as it is, without a copy, so every later
         * call changes the caller's object.
         */
        constructor(filterParams: FilterParams) : this(filterParams.business) {
            this.filterParams = filterParams
        }

        fun withUnitTypes(unitTypes: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, UNIT_TYPES, unitTypes)
            return this
        }

        /**
         * The list is joined with commas, so ["a","b"] is written as "a,b".
         */
        fun withUnitTypes(unitTypes: List<String>?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, UNIT_TYPES, unitTypes?.joinToString(","))
            return this
        }

        fun withAddressCity(city: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, ADDRESS_CITY, city)
            return this
        }

        fun withAddressLocationId(locationId: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, ADDRESS_LOCATION_ID, locationId)
            return this
        }

        fun withAddressNeighborhood(neighborhood: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, ADDRESS_NEIGHBORHOOD, neighborhood)
            return this
        }

        /**
         * Latitude and longitude go under the same key strings that toMapWithPointAndRadius uses
         * for suggestion points, so either path overwrites the other.
         */
        fun withAddressPoint(point: Point?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, ADDRESS_LATITUDE, point?.lat?.toString())
            putNotNullOrEmpty(filterParams.outputMap, ADDRESS_LONGITUDE, point?.lon?.toString())
            return this
        }

        fun withAddressState(addressState: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, ADDRESS_STATE, addressState)
            return this
        }

        fun withAddressStreet(street: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, ADDRESS_STREET, street)
            return this
        }

        fun withAddressZone(zone: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, ADDRESS_ZONE, zone)
            return this
        }

        /**
         * Each field is joined across all addresses in list order, so positions line up for
         * filterParamsAddresses. A null text field becomes an empty entry, so cities "A" and null
         * give "A,". A missing point is written as the text null at its position, because
         * joinToString prints null elements that way.
         */
        fun withAddresses(addressList: List<Address>): Builder {
            withAddressState(addressList.joinToString(separator = ",") { it.state.orEmpty() })
            withAddressCity(addressList.joinToString(separator = ",") { it.city.orEmpty() })
            withAddressStreet(addressList.joinToString(separator = ",") { it.street.orEmpty() })
            withAddressLocationId(addressList.joinToString(separator = ",") { it.locationId.orEmpty() })
            withAddressNeighborhood(addressList.joinToString(separator = ",") { it.neighborhood.orEmpty() })
            putNotNullOrEmpty(
                filterParams.outputMap,
                ADDRESS_LATITUDE,
                addressList.map { it.point?.lat }.joinToString(",")
            )
            putNotNullOrEmpty(
                filterParams.outputMap,
                ADDRESS_LONGITUDE,
                addressList.map { it.point?.lon }.joinToString(",")
            )
            withAddressZone(addressList.joinToString(separator = ",") { it.zone.orEmpty() })

            // Address values replace an area search, so any viewport key is dropped. The viewPort
            // field keeps its value.
            if (filterParams.outputMap.containsKey(VIEWPORT)) {
                filterParams.outputMap.remove(VIEWPORT)
            }

            return this
        }

        /**
         * An empty list removes the key instead of writing an empty string, so an earlier
         * amenities value does not survive.
         */
        fun withAmenities(amenities: List<String>): Builder {
            if (amenities.isEmpty()) {
                filterParams.outputMap.remove(AMENITIES)
            } else {
                filterParams.outputMap[AMENITIES] = amenities.joinToString(",")
            }
            return this
        }

        /**
         * Both area bounds are cleared before the map is applied. {usableAreasMin: 50} therefore
         * leaves min as "50" and removes any earlier max.
         */
        fun withAreaValues(areaMap: Map<String, Any?>): Builder {
            overrideKeyValues(
                listOf(USABLE_AREAS_MIN, USABLE_AREAS_MAX),
                areaMap
            )
            return this
        }

        fun withBathrooms(bathrooms: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, BATHROOMS, bathrooms)
            return this
        }

        fun withBedrooms(bedrooms: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, BEDROOMS, bedrooms)
            return this
        }

        /**
         * A null business keeps the previous field value. The map key is written only through
         * putNotNullOrEmpty.
         */
        open fun withBusiness(business: String?): Builder {
            filterParams.business = business ?: filterParams.business
            putNotNullOrEmpty(filterParams.outputMap, BUSINESS, business)
            return this
        }

        fun withCategoryPage(categoryPage: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, CATEGORY_PAGE, categoryPage)
            return this
        }

        /**
         * Always writes the flag as "1". No method here removes it.
         */
        fun withCityWiseStreet(): Builder {
            filterParams.outputMap[CITY_WISE_STREET] = "1"
            return this
        }

        fun withConstructionStatus(constructionStatus: String?): Builder {
            putNotNullOrEmpty(
                filterParams.outputMap,
                CONSTRUCTION_STATUS,
                constructionStatus
            )
            return this
        }

        /**
         * Writes the fixed MTC_DEDUPLICATION value under the ZT key.
         */
        fun withDeduplication(): Builder {
            filterParams.outputMap[ZT] = MTC_DEDUPLICATION
            return this
        }

        fun withDevelopmentsSize(size: Int): Builder {
            // Written as given, with no range check, unlike the price and area methods that skip
            // values of zero or below.
            filterParams.outputMap[DEVELOPMENTS_SIZE] = size.toString()
            return this
        }

        fun withDisplayAddressType(
            displayAddressType: String?
        ): Builder {
            putNotNullOrEmpty(filterParams.outputMap, DISPLAY, displayAddressType)
            return this
        }

        /**
         * apply returns this Builder. Only the field is set and no query key is written.
         */
        fun withErrorHandler(errorHandler: ErrorHandler) = apply {
            filterParams.errorHandler = errorHandler
        }

        fun withExternalId(externalId: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, EXTERNAL_ID, externalId)
            return this
        }

        /**
         * Each facet is written through its own toString and joined with commas.
         */
        fun withFacets(facets: List<Facet>): Builder {
            putNotNullOrEmpty(
                filterParams.outputMap,
                FACETS,
                facets.joinToString(",") { it.toString() }
            )
            return this
        }

        fun withFields(fields: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, FIELDS, fields)
            return this
        }

        /**
         * Replaces the current filter rules with the given one and, unless its unit type is
         * [UNITTYPE_NONE], writes its non-null values to the query parameters.
         */
        fun withFilterRule(filterRule: FilterRule): Builder {
            // The rule is stored even when it is NONE. The query keys from earlier rules are
            // removed first, so a NONE rule leaves none of them.
            filterParams._filterRules.clear()
            filterParams._filterRules.add(filterRule)
            removeFilterRules()

            if (filterRule.unitType != UNITTYPE_NONE) {
                filterRule.unitType?.let {
                    filterParams.outputMap[UNIT_TYPES] = it
                }
                // Subtypes of the single rule are joined with ",". withFilterRules separates the
                // subtype groups of different rules with "|".
                filterRule.unitSubTypes?.let {
                    filterParams.outputMap[UNIT_SUBTYPES] = it.joinToString(",")
                }
                filterRule.unitTypeV3?.let {
                    filterParams.outputMap[UNIT_TYPES_3] = it
                }
                filterRule.usageType?.let {
                    filterParams.outputMap[USAGE_TYPES] = it
                }
            }

            return this
        }

        fun withFilterRules(filterRuleList: List<FilterRule>?): Builder {
            // The raw rule list's toString() is dropped when it arrived through withFilterValues.
            filterParams.outputMap.remove(SELECTED_UNIT_TYPES)
            // A null or empty list removes the four unit type keys but leaves the previous rules
            // in _filterRules.
            if (filterRuleList == null || filterRuleList.isEmpty()) {
                removeFilterRules()
            } else {
                filterParams._filterRules.clear()
                filterParams._filterRules.addAll(filterRuleList)

                // NONE rules are left out here only. joinToString with no separator uses ", ", so
                // unit types "A" and "B" become "A, B", and a null unitType is written as the text
                // null.
                val unitTypes = filterRuleList
                    .filter { it.unitType != UNITTYPE_NONE }
                    .map { it.unitType }
                    .joinToString()
                // Rules without subtypes are skipped, each rule's subtypes are joined with ",",
                // repeated groups are dropped, and groups are joined with "|". For example, [x,y],
                // [x,y] and [z] become "x,y|z".
                val unitSubTypes = filterRuleList
                    .mapNotNull { it.unitSubTypes }
                    .map { it.joinToString(",") }
                    .distinct()
                    .joinToString("|")
                // Every rule counts here, NONE rules included. Null values are written as the text
                // null, so "a" and null give "a,null".
                val unitTypeV3 = filterRuleList
                    .map { it.unitTypeV3 }
                    .joinToString(",")
                val usageType = filterRuleList
                    .map { it.usageType }
                    .joinToString(",")

                // This happens when every rule is NONE. The keys are removed, even though
                // _filterRules still holds those NONE rules.
                if (unitTypes.isEmpty()) {
                    removeFilterRules()
                } else {
                    filterParams.outputMap[UNIT_TYPES] = unitTypes
                    filterParams.outputMap[UNIT_SUBTYPES] = unitSubTypes
                    filterParams.outputMap[UNIT_TYPES_3] = unitTypeV3
                    filterParams.outputMap[USAGE_TYPES] = usageType
                }
            }

            return this
        }

        @Suppress("UNCHECKED_CAST")
        fun withFilterValues(filtersMap: Map<String, Any?>): Builder {
            // Address keys are cleared before the new values are written. Every non-null entry is
            // written as its toString(). The rule and suggestion lists then replace their own keys,
            // so their raw string forms do not stay in the map.
            removeAddressKeys()
            filtersMap.forEach { putNotNullOrEmpty(filterParams.outputMap, it.key, it.value?.toString()) }
            // as? checks only that the value is a List, not its element type. A missing or
            // non-list value passes null, which removes unitTypes, unitSubTypes, unitTypesV3 and
            // usageTypes, even if filtersMap supplied them directly.
            withFilterRules(filtersMap[SELECTED_UNIT_TYPES] as? List<FilterRule>)
            // A null here still runs removeSuggestions. That call clears every address key,
            // viewport and radius that the loop above just copied from filtersMap.
            withSuggestions(filtersMap[AUTO_COMPLETE_SUGGEST_LIST] as? List<Suggestion>)
            return this
        }

        fun withFixedTopSize(fixedTopSize: Int): Builder {
            filterParams.outputMap[FIXED_TOP_SIZE] = fixedTopSize.toString()
            return this
        }

        /**
         * Written on every call, including 0 and negative values.
         */
        fun withFrom(from: Int): Builder {
            filterParams.outputMap[FROM] = from.toString()
            return this
        }

        fun withIncludeFields(includeFields: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, INCLUDE_FIELDS, includeFields)
            return this
        }

        fun withListingType(listingTypes: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, LISTING_TYPE, listingTypes)
            return this
        }

        /**
         * Bedrooms, bathrooms and parking spaces are all cleared first. Only the entries present
         * in the new map remain set.
         */
        fun withLivingSpacesValues(livingSpacesMap: Map<String, Any?>): Builder {
            overrideKeyValues(
                listOf(BEDROOMS, BATHROOMS, PARKING_SPACES),
                livingSpacesMap
            )
            return this
        }

        fun withLocations(locations: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, LOCATIONS, locations)
            return this
        }

        fun withMetadata(metadataMap: Map<String, String>): Builder {
            // Each pair is written through putNotNullOrEmpty. A key that matches an existing one
            // overwrites it.
            metadataMap.forEach { putNotNullOrEmpty(filterParams.outputMap, it.key, it.value) }
            return this
        }

        /**
         * For each key found in any map, the distinct values from the maps that contain it are
         * joined with commas. For example, [{a:1}, {a:1,b:2}, {a:3}] gives a as "1,3" and b as
         * "2". Unlike suggestion metadata, maps that lack the key add no empty entry.
         */
        fun withMultipleMetadata(metadataMaps: List<Map<String, String>>): Builder {
            val metadataKeys = metadataMaps.map { it.keys }.flatten().distinct()

            metadataKeys.forEach {
                val valuesForKey =
                    metadataMaps.filter { map -> map.keys.contains(it) }.map { map -> map[it] }
                        .distinct()
                filterParams.outputMap[it] = valuesForKey.joinToString(",")
            }

            return this
        }

        fun withPage(page: Int): Builder {
            // A page of zero or below leaves any earlier page value in place instead of removing
            // it.
            if (page > ZERO_PAGE) {
                filterParams.outputMap[PAGE] = page.toString()
            }
            return this
        }

        fun withParkingSpaces(parkingSpaces: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, PARKING_SPACES, parkingSpaces)
            return this
        }

        fun withPriceMax(priceMax: Int): Builder {
            // A value of zero or below is ignored and leaves any earlier max in place.
            // addIfIsGreaterThanZero follows the same rule.
            if (priceMax > 0) {
                filterParams.outputMap[PRICE_MAX] = priceMax.toString()
            }
            return this
        }

        fun withPriceMaxCondo(priceMaxCondo: Int): Builder {
            return addIfIsGreaterThanZero(PRICE_MAX_CONDO, priceMaxCondo)
        }

        fun withPriceMin(priceMin: Int): Builder {
            if (priceMin > 0) {
                filterParams.outputMap[PRICE_MIN] = priceMin.toString()
            }
            return this
        }

        fun withPriceMinCondo(priceMinCondo: Int): Builder {
            return addIfIsGreaterThanZero(PRICE_MIN_CONDO, priceMinCondo)
        }

        /**
         * Clears both sale price bounds and both rental total bounds. It then writes every
         * non-null entry of priceMap.
         */
        fun withPriceValues(priceMap: Map<String, Any?>): Builder {
            overrideKeyValues(
                listOf(
                    PRICE_MIN, PRICE_MAX, RENTAL_TOTAL_PRICE_MIN, RENTAL_TOTAL_PRICE_MAX
                ),
                priceMap
            )
            return this
        }

        fun withQuery(query: String): Builder {
            // Written directly, so an empty query is stored. toQueryMap leaves it out.
            filterParams.outputMap[Q] = query
            return this
        }

        /**
         * The unit letter is appended to the number, so 5 with KILOMETER gives "5km" and 5 with
         * METER gives "5m".
         */
        fun withRadius(radius: Int, metric: MetricUnit): Builder {
            putNotNullOrEmpty(
                filterParams.outputMap,
                RADIUS,
                when (metric) {
                    MetricUnit.KILOMETER -> "${radius}km"
                    MetricUnit.METER -> "${radius}m"
                }
            )
            return this
        }

        fun withRefListingId(refListingId: String): Builder {
            filterParams.outputMap[REF_LISTING_ID] = refListingId
            return this
        }

        /**
         * true is written as "true", and false removes the key. withVirtualTour and
         * withVideosOrVirtualTour follow the same rule.
         */
        fun withRentTotalPrice(rentTotalPrice: Boolean): Builder {
            if (rentTotalPrice) {
                filterParams.outputMap[RENT_TOTAL_PRICE] = rentTotalPrice.toString()
            } else {
                filterParams.outputMap.remove(RENT_TOTAL_PRICE)
            }
            return this
        }

        /**
         * An empty list removes the key. Otherwise the periods are written joined with commas.
         */
        fun withRentalPeriods(rentalPeriods: List<String>): Builder {
            return addIfIsNotEmpty(RENTAL_PERIOD, rentalPeriods)
        }

        fun withRentalTotalPriceMax(rentalTotalPriceMax: Int): Builder {
            return addIfIsGreaterThanZero(RENTAL_TOTAL_PRICE_MAX, rentalTotalPriceMax)
        }

        fun withRentalTotalPriceMin(rentalTotalPriceMin: Int): Builder {
            return addIfIsGreaterThanZero(RENTAL_TOTAL_PRICE_MIN, rentalTotalPriceMin)
        }

        fun withSize(size: Int): Builder {
            filterParams.outputMap[SIZE] = size.toString()
            return this
        }

        fun withSort(sort: String): Builder {
            putNotNullOrEmpty(filterParams.outputMap, SORT, sort)
            return this
        }

        fun withStamps(stampList: List<String>): Builder {
            return addIfIsNotEmpty(STAMPS, stampList)
        }

        fun withSuggestions(suggestions: List<Suggestion>?): Builder {
            // Runs before the input is checked. A null or empty list therefore still clears the
            // address keys, viewport, radius and stored suggestions.
            removeSuggestions()

            if (suggestions.isNullOrEmpty()) {
                return this
            }

            // MAP and MY_LOCATION suggestions are never kept together with other kinds when there
            // are two or more. The first and last items decide which group survives.
            val safeSuggestions = when {
                suggestions.size == 1 -> {
                    // A single suggestion is kept as it is
                    suggestions
                }
                // If the first item is MAP or MY_LOCATION, only the other kinds are kept. For
                // example, [MAP, X, Y] becomes [X, Y].
                suggestions.first().type in listOf(
                    LocationSuggestionType.MAP,
                    LocationSuggestionType.MY_LOCATION
                ) -> {
                    suggestions.filter {
                        it.type != LocationSuggestionType.MAP &&
                            it.type != LocationSuggestionType.MY_LOCATION
                    }
                }
                // Otherwise, if the last item is a map or location kind, only those kinds are
                // kept. For example, [X, Y, MAP] becomes [MAP].
                suggestions.last().type in listOf(
                    LocationSuggestionType.MAP,
                    LocationSuggestionType.MY_LOCATION
                ) -> {
                    suggestions.filter {
                        it.type == LocationSuggestionType.MAP ||
                            it.type == LocationSuggestionType.MY_LOCATION
                    }
                }
                else -> {
                    suggestions.filter {
                        !(it.type == LocationSuggestionType.MAP ||
                            it.type == LocationSuggestionType.MY_LOCATION)
                    }
                }
            }

            filterParams._suggestions.apply {
                clear()
                addAll(safeSuggestions)
            }

            // Adds a viewport key, or a point with a radius, taken from the kept map or location
            // suggestion. For a list of other kinds it adds nothing.
            filterParams.outputMap.putAll(createExtraOutputMap(safeSuggestions))

            // Collects every metadata key in suggestion order. Repeats are merged by associate
            // below. For example, metadata {a:1} and {b:2} give a as "1," and b as ",2".
            val suggestionMetadataKeys = safeSuggestions.map { it.metadata }.fold(mutableListOf<String>()) { accumulator, map ->
                accumulator.addAll(map.keys)
                accumulator
            }

            // Each metadata key gets the values of all suggestions, in order, empty where missing
            val ocurrenceMap = suggestionMetadataKeys.associate { it to mutableListOf<String>() }.onEach { (key, values) ->
                safeSuggestions.map { it.metadata }.map { values.add(it[key] ?: "") }
            }.map { (key, values) -> key to values.joinToString(",") }.toMap()

            // Drops the raw list text that withFilterValues copied into the map. Metadata is
            // written last, so a metadata key replaces the same key set by createExtraOutputMap.
            filterParams.outputMap.remove(AUTO_COMPLETE_SUGGEST_LIST)
            filterParams.outputMap.putAll(ocurrenceMap)

            return this
        }

        fun withSuperPremiumSize(superPremiumSize: Int): Builder {
            filterParams.outputMap[SUPER_PREMIUM_LIST_SIZE] = superPremiumSize.toString()
            return this
        }

        fun withText(text: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, TEXT, text)
            return this
        }

        fun withTotalAreasMax(totalAreasMax: Int): Builder {
            return addIfIsGreaterThanZero(TOTAL_AREAS_MAX, totalAreasMax)
        }

        fun withTotalAreasMin(totalAreasMin: Int): Builder {
            return addIfIsGreaterThanZero(TOTAL_AREAS_MIN, totalAreasMin)
        }

        fun withTransportNearBy(minutes: Int): Builder {
            putNotNullOrEmpty(
                filterParams.outputMap,
                TRANSPORT_NEAR_BY,
                minutes.toString()
            )
            return this
        }

        /**
         * Writes the singular unitType key. It is a separate key from unitTypes, which the rule
         * methods write and clear.
         */
        fun withUnitType(unitType: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, UNIT_TYPE, unitType)
            return this
        }

        fun withUriCategoryName(uriCategoryName: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, URI_CATEGORY_NAME, uriCategoryName)
            return this
        }

        fun withUsableAreasMax(usableAreasMax: Int): Builder {
            // As with prices, a value of zero or below leaves any earlier value.
            if (usableAreasMax > 0) {
                filterParams.outputMap[USABLE_AREAS_MAX] = usableAreasMax.toString()
            }
            return this
        }

        fun withUsableAreasMin(usableAreasMin: Int): Builder {
            if (usableAreasMin > 0) {
                filterParams.outputMap[USABLE_AREAS_MIN] = usableAreasMin.toString()
            }
            return this
        }

        fun withUsageTypes(usageTypes: String?): Builder {
            putNotNullOrEmpty(filterParams.outputMap, USAGE_TYPES, usageTypes)
            return this
        }

        fun withVideosOrVirtualTour(has: Boolean): Builder {
            if (has) {
                filterParams.outputMap[HAS_VIDEO_OR_VIRTUAL_TOUR] = has.toString()
            } else {
                filterParams.outputMap.remove(HAS_VIDEO_OR_VIRTUAL_TOUR)
            }
            return this
        }

        /**
         * The key gets viewPort.toString(), not the lon,lat|lon,lat text that toMapWithViewPort
         * builds for map suggestions. Address keys are removed afterwards, so a viewport and
         * address filters are not sent together.
         */
        fun withViewport(viewPort: Viewport): Builder {
            filterParams.viewPort = viewPort
            filterParams.outputMap[VIEWPORT] = viewPort.toString()
            removeAddressKeys()
            return this
        }

        fun withVirtualTour(has: Boolean): Builder {
            if (has) {
                filterParams.outputMap[HAS_VIRTUAL_TOUR] = has.toString()
            } else {
                filterParams.outputMap.remove(HAS_VIRTUAL_TOUR)
            }
            return this
        }

        /**
         * A null list writes nothing. Otherwise the warranties are joined with commas.
         */
        fun withWarranties(warrantiesThatExists: List<String>?): Builder {
            putNotNullOrEmpty(
                filterParams.outputMap,
                WARRANTIES,
                warrantiesThatExists?.joinToString(",")
            )
            return this
        }

        private fun addIfIsGreaterThanZero(key: String, value: Int): Builder {
            // A value of zero or below neither writes nor removes the key, so an earlier value
            // stays.
            if (value > 0) filterParams.outputMap[key] = value.toString()
            return this
        }

        private fun addIfIsNotEmpty(key: String, list: List<String>): Builder {
            if (list.isEmpty()) {
                // An empty list removes the key, so it differs from addIfIsGreaterThanZero, which
                // leaves the old value.
                filterParams.outputMap.remove(key)
            } else {
                filterParams.outputMap[key] = list.joinToString(",")
            }
            return this
        }

        /**
         * Tries three sources in order: the bounds of the last MAP suggestion become a viewport;
         * failing that, its point becomes a point with a 1 km radius; failing that, the last
         * MY_LOCATION point does. If none applies, the map is empty.
         */
        private fun createExtraOutputMap(safeSuggestions: List<Suggestion>): Map<String, String> {
            val mapSuggestion = safeSuggestions
                .lastOrNull { it.type == LocationSuggestionType.MAP }
            val myLocationSuggestion = safeSuggestions
                .lastOrNull { it.type == LocationSuggestionType.MY_LOCATION }

            return mapSuggestion?.mapOption?.bounds?.let { toMapWithViewPort(it) }
                ?: mapSuggestion?.point?.let { toMapWithPointAndRadius(it) }
                ?: myLocationSuggestion?.point?.let { toMapWithPointAndRadius(it) }
                ?: emptyMap()
        }

        /**
         * Only a PRICE sort adds a filter on the current business type. Without a business, the
         * template writes the text null.
         */
        private fun getComparationValue(orderType: OrderType) =
            if (orderType == OrderType.PRICE) {
                "sortFilter:pricingInfos.businessType='${filterParams.businessType}'"
            } else {
                null
            }

        private fun overrideKeyValues(
            keysToOverride: List<String>,
            valuesMap: Map<String, Any?>
        ) {
            // All listed keys are cleared first, so a key missing from the new map, or mapped to
            // null, ends up unset. Entries outside the list are written too.
            removeKeys(keysToOverride)
            valuesMap.forEach {
                putNotNullOrEmpty(filterParams.outputMap, it.key, it.value?.toString())
            }
        }

        /**
         * Matches any key that contains the ADDRESS text, including addressPointLat and
         * addressPointLon. filter builds a separate list first, so removing keys does not change
         * the key set being read.
         */
        private fun removeAddressKeys() {
            filterParams.outputMap.keys.filter { it.contains(ADDRESS) }.let {
                for (key in it) {
                    filterParams.outputMap.remove(key)
                }
            }
        }

        /**
         * Clears only the query keys. The stored rule list is kept.
         */
        private fun removeFilterRules() {
            filterParams.outputMap.remove(UNIT_TYPES)
            filterParams.outputMap.remove(UNIT_SUBTYPES)
            filterParams.outputMap.remove(UNIT_TYPES_3)
            filterParams.outputMap.remove(USAGE_TYPES)
        }

        private fun removeKeys(keyList: List<String>) {
            for (key in keyList) {
                filterParams.outputMap.remove(key)
            }
        }

        /**
         * Clears everything a previous withSuggestions call could have written: address keys, the
         * raw list key, viewport and radius. Metadata keys from earlier suggestions are not in
         * this set and stay.
         */
        private fun removeSuggestions() {
            removeAddressKeys()
            filterParams._suggestions.clear()
            filterParams.outputMap.remove(AUTO_COMPLETE_SUGGEST_LIST)
            filterParams.outputMap.remove(VIEWPORT)
            filterParams.outputMap.remove(RADIUS)
        }

        /**
         * The radius is fixed at "1km" for every point-based suggestion.
         */
        private fun toMapWithPointAndRadius(point: Point): Map<String, String> {
            return mapOf(
                ADDRESS_POINT_LAT to "${point.lat}",
                ADDRESS_POINT_LON to "${point.lon}",
                RADIUS to "1km"
            )
        }

        /**
         * Longitude comes before latitude, north-east before south-west. A north-east corner at
         * lat 2, lon 3 and a south-west corner at lat 0, lon 1 give "3,2|1,0".
         */
        private fun toMapWithViewPort(bounds: Viewport): Map<String, String> {
            return mapOf(
                VIEWPORT to
                    "${bounds.northEast.lon},${bounds.northEast.lat}" +
                    "|${bounds.southWest.lon},${bounds.southWest.lat}"
            )
        }

        /**
         * Returns the same instance the builder has been changing, not a copy.
         */
        open fun build(): FilterParams {
            return filterParams
        }

        @Suppress("NestedBlockDepth")
        fun orderBy(
            orderType: OrderType,
            orderMethod: OrderMethod
        ): Builder {
            // Relevance order is expressed by having no sort key at all.
            if (orderType == OrderType.RELEVANCE) {
                filterParams.outputMap.remove(SORT)
            } else {
                val comparation = getComparationValue(orderType)
                // listOfNotNull drops the null comparation for types other than PRICE. AREA with
                // DESC passes ["usableAreas", "DESC"], and PRICE with ASC adds the business filter
                // as a third part.
                putNotNullOrEmpty(
                    filterParams.outputMap,
                    SORT,
                    FilterOrder(listOfNotNull(orderType.value, orderMethod.value, comparation)).toString()
                )
            }

            return this
        }
    }

    /**
     * value is the field name passed to FilterOrder. RELEVANCE has an empty value because orderBy
     * removes the sort key for it.
     */
    enum class OrderType(val value: String) {
        AREA("usableAreas"),
        UPDATE_DATE("updatedAt"),
        PRICE("pricingInfos.price"),
        RELEVANCE("")
    }

    enum class OrderMethod(val value: String) {
        ASC("ASC"),
        DESC("DESC")
    }

    class Creator : Parcelable.Creator<FilterParams> {
        /**
         * Reads the strings back in the order writeToParcel wrote them and fills a new
         * FilterParams. errorHandler is left null.
         */
        override fun createFromParcel(parcel: Parcel): FilterParams = FilterParams().apply {
            business = parcel.readString().orEmpty()
            outputMap.putAll(Gson().fromJson(parcel.readString(), object : TypeToken<Map<String, String>>() {}.type))
            _suggestions.addAll(Gson().fromJson(parcel.readString(), object : TypeToken<List<Suggestion>>() {}.type))
            _filterRules.addAll(Gson().fromJson(parcel.readString(), object : TypeToken<List<FilterRule>>() {}.type))
            viewPort = Gson().fromJson(parcel.readString(), Viewport::class.java)
        }

        override fun newArray(size: Int): Array<FilterParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Marks a rule that adds no unit type. withFilterRule writes no keys for it, and
         * withFilterRules leaves it out of unitTypes.
         */
        val UNITTYPE_NONE = "UnitType_NONE"

        @JvmField
        val CREATOR: Parcelable.Creator<FilterParams> = Creator()
    }
}

////////////////////////////////////////////////////////////////////////////////
// TOP LEVEL CONST VALS
////////////////////////////////////////////////////////////////////////////////
private const val RADIUS = "radius"
/**
 * removeAddressKeys matches this text anywhere in a key. A key containing it, even one added
 * through withMetadata, is cleared by viewport and suggestion calls.
 */
private const val ADDRESS = "address"
private const val AMENITIES = "amenities"
private const val BATHROOMS = "bathrooms"
private const val BEDROOMS = "bedrooms"
private const val BUSINESS = "business"
private const val CATEGORY_PAGE = "categoryPage"
private const val CITY_WISE_STREET = "cityWiseStreet"
private const val CONSTRUCTION_STATUS = "constructionStatus"
private const val DEVELOPMENTS_SIZE = "developmentsSize"
private const val DISPLAY = "display"
private const val EXTERNAL_ID = "externalId"
private const val FACETS = "facets"
private const val FIELDS = "fields"
private const val FIXED_TOP_SIZE = "topoFixoSize"
private const val FROM = "from"
private const val INCLUDE_FIELDS = "includeFields"
private const val LISTING_TYPE = "listingType"
private const val LOCATIONS = "locations"
private const val PAGE = "page"
private const val PARKING_SPACES = "parkingSpaces"
private const val REF_LISTING_ID = "refListingId"
private const val RENTAL_PERIOD = "rentalPeriod"
private const val SELECTED_UNIT_TYPES = "selectedUnitTypes"
private const val SIZE = "size"
private const val SORT = "sort"
private const val STAMPS = "stamps"
private const val SUPER_PREMIUM_LIST_SIZE = "superPremiumSize"
private const val TEXT = "text"
private const val TRANSPORT_NEAR_BY = "transportNearBy"
private const val UNIT_TYPE = "unitType"
private const val UNIT_TYPES = "unitTypes"
private const val UNIT_SUBTYPES = "unitSubTypes"
private const val URI_CATEGORY_NAME = "uriCategoryName"
private const val USAGE_TYPES = "usageTypes"
private const val WARRANTIES = "warranties"
private const val ZT = "__zt"
private const val ZERO_PAGE = 0
private const val MTC_DEDUPLICATION = "mtc:deduplication"
private const val VIEWPORT = "viewport"
private const val AUTO_COMPLETE_SUGGEST_LIST = "autoCompleteSuggestionList"
private const val HAS_VIDEO_OR_VIRTUAL_TOUR = "hasVideosOrVirtualTour"
private const val HAS_VIRTUAL_TOUR = "hasVirtualTour"
private const val PRICE_MAX = "priceMax"
private const val PRICE_MAX_CONDO = "priceMaxCondo"
private const val PRICE_MIN = "priceMin"
private const val PRICE_MIN_CONDO = "priceMinCondo"
private const val RENTAL_TOTAL_PRICE_MAX = "rentalTotalPriceMax"
private const val RENTAL_TOTAL_PRICE_MIN = "rentalTotalPriceMin"
private const val RENT_TOTAL_PRICE = "rentTotalPrice"
private const val Q = "q"
private const val TOTAL_AREAS_MAX = "totalAreasMax"
private const val TOTAL_AREAS_MIN = "totalAreasMin"
private const val UNIT_TYPES_3 = "unitTypesV3"
private const val USABLE_AREAS_MAX = "usableAreasMax"
private const val USABLE_AREAS_MIN = "usableAreasMin"
////////////////////////////////////////////////////////////////////////////////
// ADDRESS KEYS
////////////////////////////////////////////////////////////////////////////////
private const val ADDRESS_LATITUDE = "addressPointLat"
private const val ADDRESS_LONGITUDE = "addressPointLon"
private const val ADDRESS_CITY = "addressCity"
private const val ADDRESS_LOCATION_ID = "addressLocationId"
private const val ADDRESS_NEIGHBORHOOD = "addressNeighborhood"
private const val ADDRESS_STATE = "addressState"
private const val ADDRESS_STREET = "addressStreet"
private const val ADDRESS_ZONE = "addressZone"

/**
 * Same string as ADDRESS_LATITUDE, and the lon key matches ADDRESS_LONGITUDE. Suggestion points
 * and address points therefore share these keys, and removeAddressKeys clears both.
 */
private const val ADDRESS_POINT_LAT = "addressPointLat"
private const val ADDRESS_POINT_LON = "addressPointLon"
