package com.jalderex.core.domain.entity.filters.extensions

import android.text.TextUtils
import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.FilterParams.OrderMethod
import com.jalderex.core.domain.entity.filters.FilterParams.OrderType
import com.jalderex.core.domain.entity.filters.ListingType
import com.jalderex.core.domain.entity.savedsearches.SavedSearchAddress
import com.jalderex.core.domain.exception.ErrorHandler
import com.jalderex.core.domain.ext.getValueFromAddressOrEmpty
import com.jalderex.core.domain.ext.removeBusinessTypePath
import com.jalderex.core.domain.ext.splitToList
import com.jalderex.core.domain.ext.toStringOrNull
import java.io.IOException

/**
 * A development listing type wins over the business type. Any business type other than rental
 * falls back to the sale path.
 */
fun FilterParams.getBusinessTypeUrlPath(): String =
    BAR_SEPARATOR + when {
        listingType() == ListingType.DEVELOPMENT.value -> ListingType.DEVELOPMENT.urlTranslation
        businessType == BusinessType.RENTAL.value -> BusinessType.RENTAL.urlTranslation
        else -> BusinessType.SALE.urlTranslation
    }

/**
 * Only the first suggestion is used. With no suggestions or no url the path is empty.
 */
fun FilterParams.getAddressesUrlPath(): String =
    suggestions.firstOrNull()?.url?.removeBusinessTypePath().orEmpty()

/**
 * Returns null when no addresses are set. Street number is always blank, and the location id fills
 * bairrocredId.
 */
fun FilterParams.toSavedSearchesAddresses(): List<SavedSearchAddress>? =
    filterParamsAddresses?.map {
        SavedSearchAddress(
            city = it.city,
            zone = it.zone,
            neighborhood = it.neighborhood,
            state = it.state,
            street = it.street,
            bairrocredId = it.locationId,
            streetNumber = "",
            latitude = it.latitude,
            longitude = it.longitude
        )
    }

// One comma-separated entry per state, built from the address parts at the same index.
fun FilterParams.buildAddressQueryParam(): String {
    // Each state position picks the city, zone and other parts at the same index, so every address
    // field keeps the same order. The two empty slots are fixed blank columns between street and
    // location id.
    val addressList = addressState()?.splitToList()?.mapIndexed { index, state ->
        listOf(
            state,
            addressCity().getValueFromAddressOrEmpty(index),
            addressZone().getValueFromAddressOrEmpty(index),
            addressNeighborhood().getValueFromAddressOrEmpty(index),
            addressStreet().getValueFromAddressOrEmpty(index),
            "",
            "",
            addressLocationId().getValueFromAddressOrEmpty(index),
            addressLatitude().getValueFromAddressOrEmpty(index),
            addressLongitude().getValueFromAddressOrEmpty(index)
        ).joinToString(COMMA_SEPARATOR) { it }
    }
    // The list is wrapped in leading and trailing commas, so one state "SP" gives
    // ",SP,city,zone,...,," and two are joined by ",;,". With no states the null list makes the
    // middle read "null".
    return "$COMMA_SEPARATOR${addressList?.joinToString(ADDRESS_URL_SEPARATOR)}$COMMA_SEPARATOR"
}

fun FilterParams.unitTypes(): List<String>? =
    (outputMap["unitTypes"] as String?)?.splitToList()

fun FilterParams.unitTypesV3(): List<String>? =
    (outputMap["unitTypesV3"] as String?)?.splitToList()

fun FilterParams.stamps(): List<String>? =
    (outputMap["stamps"] as String?)?.splitToList()

fun FilterParams.warranties(): List<String>? =
    (outputMap["warranties"] as String?)?.splitToList()

/**
 * An empty string counts as having no unit types.
 */
fun FilterParams.hasUnitTypes(): Boolean =
    (outputMap["unitTypes"] as String?).isNullOrEmpty().not()

fun FilterParams.constructionStatuses(): List<String>? =
    (outputMap["constructionStatus"] as String?)?.splitToList()

fun FilterParams.totalAreasMin(): Int = (outputMap["totalAreasMin"] as String?).toIntOrZero(errorHandler)

fun FilterParams.totalAreasMax(): Int = (outputMap["totalAreasMax"] as String?).toIntOrZero(errorHandler)

fun FilterParams.usableAreasMin(): Int = (outputMap["usableAreasMin"] as String?).toIntOrZero(errorHandler)

fun FilterParams.usableAreasMax(): Int = (outputMap["usableAreasMax"] as String?).toIntOrZero(errorHandler)

fun FilterParams.bedrooms(): String? = outputMap["bedrooms"].toStringOrNull()

fun FilterParams.bathrooms(): String? = outputMap["bathrooms"].toStringOrNull()

fun FilterParams.parkingSpaces(): String? = outputMap["parkingSpaces"].toStringOrNull()

fun FilterParams.priceMin(): Int = (outputMap["priceMin"] as String?).toIntOrZero(errorHandler)

fun FilterParams.priceMax(): Int = (outputMap["priceMax"] as String?).toIntOrZero(errorHandler)

/**
 * Unlike priceMin, a missing key gives null here rather than 0, so "no bound" can be told apart
 * from zero. Text that does not parse still gives 0.
 */
fun FilterParams.priceMinCondo(): Int? = (outputMap["priceMinCondo"] as String?)?.toIntOrZero(errorHandler)

fun FilterParams.priceMaxCondo(): Int? = (outputMap["priceMaxCondo"] as String?)?.toIntOrZero(errorHandler)

fun FilterParams.rentalTotalPriceMin(): Int = (outputMap["rentalTotalPriceMin"] as String?).toIntOrZero(errorHandler)

fun FilterParams.rentalTotalPriceMax(): Int = (outputMap["rentalTotalPriceMax"] as String?).toIntOrZero(errorHandler)
fun FilterParams.listingType(): String? = outputMap["listingType"] as String?
fun FilterParams.isZapWayChecked(): Boolean = (outputMap["warranties"] as String?)?.contains("zapway") ?: false
fun FilterParams.query(): List<String>? = (outputMap["q"] as String?)?.splitToList()
fun FilterParams.addressState(): String? = outputMap["addressState"] as String?
fun FilterParams.addressCity(): String? = outputMap["addressCity"] as String?
fun FilterParams.addressZone(): String? = outputMap["addressZone"] as String?
fun FilterParams.addressNeighborhood(): String? = outputMap["addressNeighborhood"] as String?
fun FilterParams.addressStreet(): String? = outputMap["addressStreet"] as String?
fun FilterParams.addressLocationId(): String? = outputMap["addressLocationId"] as String?
fun FilterParams.addressLatitude(): String? = outputMap["addressPointLat"] as String?
fun FilterParams.addressLongitude(): String? = outputMap["addressPointLon"] as String?
fun FilterParams.hasVirtualTour(): Boolean = (outputMap["hasVirtualTour"] as String?).toBooleanOrFalse()
/**
 * The key read is "rentTotalPrice", not "rentalTotalPrice" as in the price range getters.
 */
fun FilterParams.hasRentalTotalPrice(): Boolean = (outputMap["rentTotalPrice"] as String?).toBooleanOrFalse()
fun FilterParams.rentalPeriods(): List<String>? = (outputMap["rentalPeriod"] as String?)?.splitToList()

fun FilterParams.amenities(): List<String>? = (outputMap["amenities"] as String?)?.splitToList()

/**
 * A missing key gives null, while text that does not parse gives 0.
 */
fun FilterParams.transportNearBy(): Int? = (outputMap["transportNearBy"] as String?)?.toIntOrZero(errorHandler)

fun FilterParams.sort(): String? = outputMap["sort"] as String?
fun FilterParams.hasVideosOrVirtualTour(): Boolean = (outputMap["hasVideosOrVirtualTour"] as String?).toBooleanOrFalse()
/**
 * Checks run in order, so a sort text holding more than one field name takes the first match. Null
 * or an unknown sort gives relevance.
 */
fun FilterParams.orderType(): OrderType {
    val sort = outputMap["sort"] as String?
    return when {
        sort?.contains("usableAreas") == true -> OrderType.AREA
        sort?.contains("updatedAt") == true -> OrderType.UPDATE_DATE
        sort?.contains("pricingInfos.price") == true -> OrderType.PRICE
        else -> OrderType.RELEVANCE
    }
}

/**
 * Ascending is tested before descending, and a missing or unknown sort gives null instead of a
 * default order.
 */
fun FilterParams.orderMethod(): OrderMethod? {
    val sort = outputMap["sort"] as String?
    return when {
        sort?.contains(OrderMethod.ASC.value) == true -> OrderMethod.ASC
        sort?.contains(OrderMethod.DESC.value) == true -> OrderMethod.DESC
        else -> null
    }
}

fun String?.toDoubleOrZero(): Double = this?.toDoubleOrNull() ?: 0.0

// Text that is not purely numeric keeps only its digits before parsing.
@Throws(IOException::class)
fun String?.toFilteredIntOrZero(): Int =
    if (this != null && this.isNotEmpty() && TextUtils.isDigitsOnly(this)) {
        // A long digit string that overflows Int gives 0, as in the mixed-text branch.
        this.toIntOrZero()
    } else {
        // Mixed text such as "R$ 1.500" keeps "1500". A null or digit-free value gives 0.
        val digits = this?.filter { it.isDigit() }
        if (!digits.isNullOrEmpty()) digits.toIntOrZero() else 0
    }

/**
 * Any parse failure, including overflow, is logged through the handler when one is given and then
 * turns into 0. Null also gives 0 but is not logged.
 */
fun String?.toIntOrZero(handler: ErrorHandler? = null): Int = try {
    this?.toInt() ?: 0
} catch (th: Throwable) {
    handler?.logError(th)
    0
}

/**
 * Only text equal to "true", ignoring case, gives true. Null and any other text give false.
 */
fun String?.toBooleanOrFalse(): Boolean = this?.toBoolean() ?: false
private const val ADDRESS_URL_SEPARATOR = ",;,"
private const val COMMA_SEPARATOR = ","
private const val BAR_SEPARATOR = "/"
