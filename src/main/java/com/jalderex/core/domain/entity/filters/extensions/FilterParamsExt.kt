/*
 * Extension functions read search filters out of the string entries of FilterParams' outputMap and
 * turn them into typed values, URL path pieces and saved-search addresses. Most readers look up
 * one key and either return it raw, split it into a list, or parse it to Int or Boolean, falling
 * back to 0 or false. Int parsing goes through toIntOrZero, which catches any failure, passes it
 * to the params' errorHandler and returns 0. Address parts are stored as parallel comma lists
 * under separate keys, so buildAddressQueryParam joins them by position.
 */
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
 * The development listing type wins over the business type, and any business type other than
 * rental falls back to sale, so the result always starts with "/".
 */
fun FilterParams.getBusinessTypeUrlPath(): String =
    BAR_SEPARATOR + when {
        listingType() == ListingType.DEVELOPMENT.value -> ListingType.DEVELOPMENT.urlTranslation
        businessType == BusinessType.RENTAL.value -> BusinessType.RENTAL.urlTranslation
        else -> BusinessType.SALE.urlTranslation
    }

/**
 * Only the first suggestion's URL is used; with no suggestions or a null URL the result is an
 * empty string.
 */
fun FilterParams.getAddressesUrlPath(): String =
    suggestions.firstOrNull()?.url?.removeBusinessTypePath().orEmpty()

/**
 * Gives null rather than an empty list when filterParamsAddresses is null, and streetNumber is
 * always set to an empty string.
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
    // The state list sets the entry count: each other part is read at the same index through
    // getValueFromAddressOrEmpty. The two empty strings between street and location id keep every
    // entry at ten comma-separated fields.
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
        ).joinToString(COMMA_SEPARATOR)
    }
    // Entries are joined with ",;," and the whole is wrapped in commas, so states "SP" and "RJ"
    // give ",SP,...,;,RJ,...,".
    return "$COMMA_SEPARATOR${addressList?.joinToString(ADDRESS_URL_SEPARATOR)}$COMMA_SEPARATOR"
}

fun FilterParams.unitTypes(): List<String>? =
    outputMap["unitTypes"]?.splitToList()

fun FilterParams.unitTypesV3(): List<String>? =
    outputMap["unitTypesV3"]?.splitToList()

fun FilterParams.stamps(): List<String>? =
    outputMap["stamps"]?.splitToList()

fun FilterParams.warranties(): List<String>? =
    outputMap["warranties"]?.splitToList()

/**
 * False both when the key is absent and when its value is an empty string.
 */
fun FilterParams.hasUnitTypes(): Boolean =
    outputMap["unitTypes"].isNullOrEmpty().not()

fun FilterParams.constructionStatuses(): List<String>? =
    outputMap["constructionStatus"]?.splitToList()

/**
 * An absent key, an unparseable value and an explicit "0" all read as 0 here.
 */
fun FilterParams.totalAreasMin(): Int = outputMap["totalAreasMin"].toIntOrZero(errorHandler)

fun FilterParams.totalAreasMax(): Int = outputMap["totalAreasMax"].toIntOrZero(errorHandler)

fun FilterParams.usableAreasMin(): Int = outputMap["usableAreasMin"].toIntOrZero(errorHandler)

fun FilterParams.usableAreasMax(): Int = outputMap["usableAreasMax"].toIntOrZero(errorHandler)

fun FilterParams.bedrooms(): String? = outputMap["bedrooms"].toStringOrNull()

fun FilterParams.bathrooms(): String? = outputMap["bathrooms"].toStringOrNull()

fun FilterParams.parkingSpaces(): String? = outputMap["parkingSpaces"].toStringOrNull()

fun FilterParams.priceMin(): Int = outputMap["priceMin"].toIntOrZero(errorHandler)

fun FilterParams.priceMax(): Int = outputMap["priceMax"].toIntOrZero(errorHandler)

/**
 * Unlike priceMin, the safe call makes an absent key give null, while a present but unparseable
 * value still gives 0.
 */
fun FilterParams.priceMinCondo(): Int? = outputMap["priceMinCondo"]?.toIntOrZero(errorHandler)

fun FilterParams.priceMaxCondo(): Int? = outputMap["priceMaxCondo"]?.toIntOrZero(errorHandler)

fun FilterParams.rentalTotalPriceMin(): Int = outputMap["rentalTotalPriceMin"].toIntOrZero(errorHandler)

fun FilterParams.rentalTotalPriceMax(): Int = outputMap["rentalTotalPriceMax"].toIntOrZero(errorHandler)
fun FilterParams.listingType(): String? = outputMap["listingType"]
/**
 * Substring check on the raw warranties string, not on the split list.
 */
fun FilterParams.isZapWayChecked(): Boolean = outputMap["warranties"]?.contains("zapway") ?: false
fun FilterParams.query(): List<String>? = outputMap["q"]?.splitToList()
fun FilterParams.addressState(): String? = outputMap["addressState"]
fun FilterParams.addressCity(): String? = outputMap["addressCity"]
fun FilterParams.addressZone(): String? = outputMap["addressZone"]
fun FilterParams.addressNeighborhood(): String? = outputMap["addressNeighborhood"]
fun FilterParams.addressStreet(): String? = outputMap["addressStreet"]
fun FilterParams.addressLocationId(): String? = outputMap["addressLocationId"]
fun FilterParams.addressLatitude(): String? = outputMap["addressPointLat"]
fun FilterParams.addressLongitude(): String? = outputMap["addressPointLon"]
fun FilterParams.hasVirtualTour(): Boolean = outputMap["hasVirtualTour"].toBooleanOrFalse()
fun FilterParams.hasRentalTotalPrice(): Boolean = outputMap["rentTotalPrice"].toBooleanOrFalse()
fun FilterParams.rentalPeriods(): List<String>? = outputMap["rentalPeriod"]?.splitToList()

fun FilterParams.amenities(): List<String>? = outputMap["amenities"]?.splitToList()

fun FilterParams.transportNearBy(): Int? = outputMap["transportNearBy"]?.toIntOrZero(errorHandler)

fun FilterParams.sort(): String? = outputMap["sort"]
fun FilterParams.hasVideosOrVirtualTour(): Boolean = outputMap["hasVideosOrVirtualTour"].toBooleanOrFalse()
/**
 * Checks run in this order, so a sort string holding several of these keys maps to the first
 * match; a missing sort gives RELEVANCE.
 */
fun FilterParams.orderType(): OrderType {
    val sort = outputMap["sort"]
    return when {
        sort?.contains("usableAreas") == true -> OrderType.AREA
        sort?.contains("updatedAt") == true -> OrderType.UPDATE_DATE
        sort?.contains("pricingInfos.price") == true -> OrderType.PRICE
        else -> OrderType.RELEVANCE
    }
}

/**
 * ASC is tested before DESC; null when the sort is missing or holds neither value.
 */
fun FilterParams.orderMethod(): OrderMethod? {
    val sort = outputMap["sort"]
    return when {
        sort?.contains(OrderMethod.ASC.value) == true -> OrderMethod.ASC
        sort?.contains(OrderMethod.DESC.value) == true -> OrderMethod.DESC
        else -> null
    }
}

/**
 * Null or unparseable text gives 0.0.
 */
fun String?.toDoubleOrZero(): Double = this?.toDoubleOrNull() ?: 0.0

// Text that is not purely numeric keeps only its digits before parsing.
@Throws(IOException::class)
fun String?.toFilteredIntOrZero(): Int =
    if (this != null && this.isNotEmpty() && TextUtils.isDigitsOnly(this)) {
        // A long digit string that overflows Int gives 0, as in the mixed-text branch.
        this.toIntOrZero()
    } else {
        // For example "R$ 1.500" keeps "1500" and gives 1500; null or text with no digits gives 0.
        val digits = this?.filter { it.isDigit() }
        if (!digits.isNullOrEmpty()) digits.toIntOrZero() else 0
    }

/**
 * toInt throws for non-digit text or a value outside Int range; the catch logs through the handler
 * only when one is passed, so toFilteredIntOrZero logs nothing.
 */
fun String?.toIntOrZero(handler: ErrorHandler? = null): Int = try {
    this?.toInt() ?: 0
} catch (th: Throwable) {
    handler?.logError(th)
    0
}

/**
 * Only "true" in any letter case gives true; null and any other text give false.
 */
fun String?.toBooleanOrFalse(): Boolean = this?.toBoolean() ?: false
/**
 * Separates address entries inside the comma-wrapped query value built by buildAddressQueryParam.
 */
private const val ADDRESS_URL_SEPARATOR = ",;,"
private const val COMMA_SEPARATOR = ","
private const val BAR_SEPARATOR = "/"
