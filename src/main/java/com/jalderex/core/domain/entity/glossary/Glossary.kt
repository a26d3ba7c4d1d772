/*
 * Looks up labelled items for listing attributes in maps keyed by code, and translates search
 * filter values between key and value forms. The maps are set by callers. Single lookups fall back
 * to a blank item or null when a map is unset or lacks the key. The two translate methods dispatch
 * on a filter name and return null for names they do not handle.
 */
package com.jalderex.core.domain.entity.glossary

import com.jalderex.core.domain.ext.translateToGenericItemsKeysWithComma
import com.jalderex.core.domain.ext.translateToGenericItemsValuesWithComma
import java.util.Locale

class Glossary {
    /**
     * Each map stays null until a caller assigns it; nothing in this class fills them.
     */
    var businessType: Map<String, GenericItem>? = null
    var categories: Map<String, GenericItem>? = null
    var constructionStatus: Map<String, GenericItem>? = null
    var displayAddress: Map<String, GenericItem>? = null
    var listingStatus: Map<String, GenericItem>? = null
    var listingType: Map<String, GenericItem>? = null
    var period: Map<String, GenericItem>? = null
    var publicationType: Map<String, GenericItem>? = null
    var amenities: Map<String, AmenityItem>? = null
    var propertyType: Map<String, GenericItem>? = null
    var states: Map<String, GenericItem>? = null
    var unitType: Map<String, GenericItem>? = null
    var unitSubType: Map<String, GenericItem>? = null


    /**
     * On a miss, this returns the fixed key ConstructionStatus_NONE with a blank item, so the
     * caller's key is lost; a hit returns the caller's key with its item.
     */
    fun getConstructionStatus(key: String): Pair<String, GenericItem> {
        return constructionStatus?.get(key)
            ?.let { Pair(key, it) } ?: Pair(
            "ConstructionStatus_NONE", GenericItem()
        )
    }

    /**
     * Unlike getConstructionStatus, a miss here keeps the caller's key and pairs it with a blank
     * item.
     */
    fun getPublicationType(key: String): Pair<String, GenericItem> {
        return publicationType?.get(key)?.let { Pair(key, it) } ?: Pair(key, GenericItem())
    }

    fun getBusinessTypeGenericItem(value: String): GenericItem? {
        return businessType?.get(value)
    }

    /**
     * Returns null only when amenities is unset; otherwise unknown keys are dropped while the
     * order and duplicates of values are kept, e.g. [a, x, a] with only a known gives [itemA,
     * itemA].
     */
    fun toAmenityItems(values: List<String>): List<AmenityItem>? {
        return amenities?.run {
            values.mapNotNull {
                this[it]
            }.toList()
        }
    }

    /**
     * Matches on each item's singular text, not on the map key, and returns the first match in map
     * iteration order.
     */
    fun getState(initials: String?): Pair<String, GenericItem> {
        return states
            ?.filter { it.value.singular.contentEquals(initials) }
            ?.toList()
            ?.firstOrNull() ?: Pair("", GenericItem()) // empty instance when no state matches
    }

    /**
     * unitType wins over unitSubType when both hold the key, and the result is never null.
     */
    fun getUnitTypeTranslation(value: String) =
        unitType?.get(value) ?: unitSubType?.get(value) ?: GenericItem()

    /**
     * Turns a filter value into its key form for the filter named by key.
     */
    fun translateToGenericItemsKeys(key: String, value: String): String? {
        return when (key) {
            BUSINESS -> value.translateToGenericItemsKeysWithComma(businessType)
            UNIT_TYPE -> value.translateToGenericItemsKeysWithComma(unitType)
            LISTING_TYPE -> value.translateToGenericItemsKeysWithComma(listingType)
            AMENITIES -> value.translateToGenericItemsKeysWithComma(amenities)
            STAMPS -> if (value == "Aluguel Datazap") "DATAZAP_APPROVED_RENTAL" else value
            // The fixed list is returned whatever value holds.
            RENTAL_PERIOD -> "DAILY,WEEKLY,YEARLY"
            // Locale.ROOT keeps the check stable under locales such as Turkish, where uppercasing
            // sim would not give SIM; any case of it yields true, and anything else passes
            // through.
            HAS_VIDEOS_OR_VIRTUAL_TOUR -> if (value.uppercase(Locale.ROOT) == "SIM") "true" else value
            HAS_VIRTUAL_TOUR -> if (value.uppercase(Locale.ROOT) == "SIM") "true" else value
            else -> null
        }
    }

    /**
     * This is the reverse direction of translateToGenericItemsKeys, but the two cover different
     * filter names: stamps gives null here, and the area, count and price names give null there.
     */
    fun translateToGenericItemsValues(key: String, value: String): String? {
        return when (key) {
            BUSINESS -> value.translateToGenericItemsValuesWithComma(businessType)
            UNIT_TYPE -> value.translateToGenericItemsValuesWithComma(unitType)
            LISTING_TYPE -> value.translateToGenericItemsValuesWithComma(listingType)
            AMENITIES -> value.translateToGenericItemsValuesWithComma(amenities)
            RENTAL_PERIOD -> "Di\u00e1ria,Semanal,Anual"
            // Always true, whatever value holds.
            TRANSPORT_NEAR_BY -> "true"
            UNIT_TYPES -> value.translateToGenericItemsValuesWithComma(unitType)
            // Range and count filters pass their value through unchanged.
            TOTAL_AREAS_MIN -> value
            USABLE_AREAS_MIN -> value
            USABLE_AREAS_MAX -> value
            TOTAL_AREAS_MAX -> value
            BEDROOMS -> value
            BATHROOMS -> value
            PARKING_SPACES -> value
            WARRANTIES -> value
            RENTAL_TOTAL_PRICE_MIN -> value
            RENTAL_TOTAL_PRICE_MAX -> value
            PRICE_MIN -> value
            PRICE_MAX -> value
            PRICE_MIN_CONDO -> value
            PRICE_MAX_CONDO -> value
            HAS_VIDEOS_OR_VIRTUAL_TOUR -> value
            HAS_VIRTUAL_TOUR -> value
            else -> null
        }
    }

    /**
     * These are the filter names the two translate methods dispatch on.
     */
    companion object {
        private const val BUSINESS = "business"
        private const val UNIT_TYPE = "unitType"
        private const val LISTING_TYPE = "listingType"
        private const val AMENITIES = "amenities"
        private const val STAMPS = "stamps"
        private const val RENTAL_PERIOD = "rentalPeriod"
        private const val HAS_VIDEOS_OR_VIRTUAL_TOUR = "hasVideosOrVirtualTour"
        private const val HAS_VIRTUAL_TOUR = "hasVirtualTour"
        private const val TRANSPORT_NEAR_BY = "transportNearBy"
        private const val UNIT_TYPES = "unitTypes"
        private const val USABLE_AREAS_MIN = "usableAreasMin"
        private const val USABLE_AREAS_MAX = "usableAreasMax"
        private const val TOTAL_AREAS_MIN = "totalAreasMin"
        private const val TOTAL_AREAS_MAX = "totalAreasMax"
        private const val BEDROOMS = "bedrooms"
        private const val BATHROOMS = "bathrooms"
        private const val PARKING_SPACES = "parkingSpaces"
        private const val WARRANTIES = "warranties"
        private const val RENTAL_TOTAL_PRICE_MIN = "rentalTotalPriceMin"
        private const val RENTAL_TOTAL_PRICE_MAX = "rentalTotalPriceMax"
        private const val PRICE_MIN = "priceMin"
        private const val PRICE_MAX = "priceMax"
        private const val PRICE_MIN_CONDO = "priceMinCondo"
        private const val PRICE_MAX_CONDO = "priceMaxCondo"
    }
}
