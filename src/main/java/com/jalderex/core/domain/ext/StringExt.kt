/*
 * Parses comma-separated values out of URL query strings and address strings, strips accents and
 * path segments, and maps comma lists through lookup maps. `splitToList` is the shared splitter,
 * and it trims every part. `splitJoinWithAction` splits on commas, passes each raw part to a
 * callback, drops null results and rejoins with commas. The three `translate…` functions are built
 * on it.
 */
package com.jalderex.core.domain.ext

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.filters.ListingType
import com.jalderex.core.domain.entity.glossary.GenericItem
import java.text.Normalizer
import java.util.Locale

private const val AMENITIES_QUERY_PARAMETER = "amenities="
private const val URL_QUERY_PARAMETERS_SEPARATOR = "&"
private const val BAR_SEPARATOR = "/"
private const val COMMA_SEPARATOR = ","

/**
 * Example: "x?amenities=POOL, GYM&page=2" is cut to "POOL, GYM", which gives ["POOL", "GYM"]. The
 * result is null only when the parameter is absent; an empty value gives [""].
 */
fun String.getAmenitiesFromUrl(): List<String>? =
    if (contains(AMENITIES_QUERY_PARAMETER)) {
        substringAfter(AMENITIES_QUERY_PARAMETER)
            .substringBefore(URL_QUERY_PARAMETERS_SEPARATOR)
            .substringBefore(BAR_SEPARATOR)
            .splitToList()
    } else null

fun String?.getValueFromAddressOrEmpty(index: Int): String {
    // A null receiver or a comma list with fewer than index+1 parts gives the empty fallback.
    return getValueFromAddressOrNull(index) ?: ""
}

/**
 * Example: "Rua A, Centro, SP" with index 1 gives "Centro", already trimmed. An index past the
 * last part gives null.
 */
fun String?.getValueFromAddressOrNull(index: Int): String? {
    return this.splitToList()?.getOrNull(index)
}

/**
 * Example: NFD splits "São" into "Sa", a combining tilde and "o". Removing the mark and
 * lowercasing gives "sao".
 */
fun String.normalize(): String {
    // Strips the combining diacritical marks left after NFD decomposition
    val unaccentRegex = Regex("\\p{InCombiningDiacriticalMarks}+")
    return unaccentRegex.replace(Normalizer.normalize(this, Normalizer.Form.NFD), "")
        .lowercase(Locale.ROOT)
}

fun String.removeBusinessTypePath(): String {
    // Each segment is removed together with both of its slashes, so "/x/<sale>/y" becomes "/xy".
    return this.replace("/${BusinessType.SALE.urlTranslation}/", "")
        .replace("/${BusinessType.RENTAL.urlTranslation}/", "")
        .replace("/${ListingType.DEVELOPMENT.urlTranslation}/", "")
        .replace("imoveis/", "")
}

/**
 * The action runs only for a non-null, non-empty receiver; a blank " " still runs it.
 */
fun String?.runIfHasValue(action: (String) -> Unit) {
    this?.apply {
        if (isNotEmpty()) {
            action(this)
        }
    }
}

fun String.sanitizePath(): String {
    // Only one leading slash is removed, so "//a" becomes "/a".
    if (this.startsWith("/")) {
        return this.substring(1, this.length)
    }
    return this
}

/**
 * Parts reach the callback untrimmed. Parts whose result is null are dropped, so "A,B" with B
 * unmapped gives "A".
 */
fun String.splitJoinWithAction(getItem: (String) -> String?): String {
    return this.split(COMMA_SEPARATOR)
        .mapNotNull { item ->
            getItem(item)
        }
        .joinToString(COMMA_SEPARATOR)
}

fun String?.splitToList(separator: String = COMMA_SEPARATOR): List<String>? {
    return this?.split(separator)?.map { it.trim() }
}

/**
 * The match is exact and case-sensitive; unmatched text gives NONE.
 */
fun String.toLocationSuggestionType(): LocationSuggestionType =
    LocationSuggestionType.values().find { it.value == this } ?: LocationSuggestionType.NONE

/**
 * Any Throwable raised by an overridden toString is turned into null.
 */
fun Any?.toStringOrNull(): String? = try {
    this?.toString()
} catch (ignored: Throwable) {
    null
}

/**
 * Each trimmed part goes through `firstKeyOf`; parts for which it returns null are dropped.
 */
fun String.translateToGenericItemsKeysWithComma(items: Map<String, GenericItem>?): String =
    this.splitJoinWithAction { item ->
        items.firstKeyOf(item.trim())
    }

fun String.translateToGenericItemsValuesWithComma(items: Map<String, GenericItem>?): String =
    this.splitJoinWithAction { item ->
        val value = item.trim()
        // These two keys match regardless of case and map to fixed labels. Other keys must match
        // exactly, and a null map or a missing key drops the part.
        when (value.uppercase(Locale.ROOT)) {
            "PETS_ALLOWED".uppercase() -> "Aceita pets"
            "BALCONY".uppercase() -> "Varanda/Sacada"
            else -> items?.asSequence()?.firstOrNull { it.key == value }?.value?.singular
        }
    }

/**
 * Parts are looked up untrimmed, so "A, B" looks up " B"; values not in the map are dropped.
 */
fun String.translateToUrlUnitTypeValuesWithComma(unitTypeUrlMap: Map<String, String>): String =
    this.splitJoinWithAction { value ->
        unitTypeUrlMap[value]
    }
