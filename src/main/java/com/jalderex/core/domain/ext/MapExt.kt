/*
 * Turns a FilterParams into URL query parameters inside a mutable string map. Separate extensions
 * add the address, the glossary-translated filters, the unit types and the virtual tour flag. Each
 * one writes only when its source data is present, and the virtual tour extension also deletes its
 * key when the flag is off. The file also holds a lookup that matches a text against glossary
 * items, and a conversion that turns unit type names into glossary ids.
 */
package com.jalderex.core.domain.ext

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.extensions.addressState
import com.jalderex.core.domain.entity.filters.extensions.buildAddressQueryParam
import com.jalderex.core.domain.entity.filters.extensions.hasVirtualTour
import com.jalderex.core.domain.entity.glossary.GenericItem
import com.jalderex.core.domain.entity.glossary.Glossary

private const val COMMA_SEPARATOR = ","

internal fun MutableMap<String, String>.addAddressesParameter(
    filterParams: FilterParams
) {
    // The safe call compared with true skips the write both when the address state is null and
    // when it is empty.
    if (filterParams.addressState()?.isNotEmpty() == true) {
        this["onde"] = filterParams.buildAddressQueryParam()
    }
}

internal fun MutableMap<String, String>.addQueryParameters(
    deeplinkFilterGlossary: Map<String, String>,
    glossary: Glossary,
    filterParams: FilterParams
) {
    val filtersQuery = filterParams.toQueryMap()
    for ((key, value) in filtersQuery) {
        // This is a reverse lookup: it finds the deeplink key whose value equals the filter key.
        // If several keys share that value, the first in map iteration order wins, and filters
        // with no match are dropped.
        val queryKey = deeplinkFilterGlossary.filterValues { it == key }.keys.firstOrNull()
        val queryValue = if (queryKey != null) {
            glossary.translateToGenericItemsValues(key, value)
        } else {
            null
        }
        if (queryKey != null && queryValue != null) {
            this[queryKey] = queryValue
        }
    }
}

internal fun MutableMap<String, String>.addUnitTypeQueryParameter(
    unitTypeUrlGlossary: Map<String, String>,
    filterParams: FilterParams
) {
    val filtersQueryMap = filterParams.toQueryMap()
    if (filtersQueryMap.containsKey("unitTypesV3")) {
        val unitTypesValues = filtersQueryMap["unitTypesV3"]?.let { unitTypes ->
            unitTypes.translateToUrlUnitTypeValuesWithComma(unitTypeUrlGlossary)
        }
        if (unitTypesValues != null) {
            this["tipos"] = unitTypesValues
        }
    }
}

internal fun MutableMap<String, String>.addVirtualTourParameter(
    filterParams: FilterParams
) {
    if (filterParams.hasVirtualTour()) {
        this["visitaVirtual"] = "true"
    } else {
        // Removing the key clears a flag left in the map by an earlier call, so the map only
        // carries it while the filter is set.
        this.remove("visitaVirtual")
    }
}

internal fun Map<String, GenericItem>?.firstKeyOf(value: String): String? =
    this?.filter {
        // Deprecated items never match. The uppercased comparison against both singular and plural
        // lets "Casa" and "CASA" match the same item.
        !it.value.deprecated
        && (value.uppercase() == it.value.singular.uppercase() || value.uppercase() == it.value.plural.uppercase())
    }?.keys?.firstOrNull()

internal fun Map<String, String>.translateUnitTypesIfNecessary(unitTypeGlossary: Map<String, String>):
    Map<String, String> {
    val result = this.toMutableMap()
    val unitTypes = this["unitTypes"].splitToList()
    if (unitTypes != null) {
        // Keeps the glossary keys whose value appears in the list, so names become ids in glossary
        // order. For example, glossary {"1" to "HOME"} with unitTypes "HOME,FLAT" gives "1". If
        // nothing matches, the original value stays in place.
        val ids = unitTypeGlossary.filterValues { unitType -> unitType in unitTypes }.keys.toList()
        if (ids.isNotEmpty()) {
            result["unitTypes"] = ids.joinToString(COMMA_SEPARATOR)
        }
    }
    return result
}
