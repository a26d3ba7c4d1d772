/*
 * Converts a FilterParams filter set into a SavedSearch record for storage. Most fields are
 * flattened to strings: list values become comma-joined text, optional strings fall back to empty
 * text, and the full query map is also kept as one JSON string.
 */
package com.jalderex.core.domain.mapper

import com.google.gson.Gson
import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.extensions.bathrooms
import com.jalderex.core.domain.entity.filters.extensions.bedrooms
import com.jalderex.core.domain.entity.filters.extensions.constructionStatuses
import com.jalderex.core.domain.entity.filters.extensions.listingType
import com.jalderex.core.domain.entity.filters.extensions.parkingSpaces
import com.jalderex.core.domain.entity.filters.extensions.priceMax
import com.jalderex.core.domain.entity.filters.extensions.priceMaxCondo
import com.jalderex.core.domain.entity.filters.extensions.priceMin
import com.jalderex.core.domain.entity.filters.extensions.priceMinCondo
import com.jalderex.core.domain.entity.filters.extensions.query
import com.jalderex.core.domain.entity.filters.extensions.rentalTotalPriceMax
import com.jalderex.core.domain.entity.filters.extensions.rentalTotalPriceMin
import com.jalderex.core.domain.entity.filters.extensions.sort
import com.jalderex.core.domain.entity.filters.extensions.toSavedSearchesAddresses
import com.jalderex.core.domain.entity.filters.extensions.totalAreasMax
import com.jalderex.core.domain.entity.filters.extensions.totalAreasMin
import com.jalderex.core.domain.entity.filters.extensions.transportNearBy
import com.jalderex.core.domain.entity.filters.extensions.unitTypes
import com.jalderex.core.domain.entity.filters.extensions.unitTypesV3
import com.jalderex.core.domain.entity.filters.extensions.usableAreasMax
import com.jalderex.core.domain.entity.filters.extensions.usableAreasMin
import com.jalderex.core.domain.entity.savedsearches.SavedSearch

object FilterParamsMapper {

    /**
     * Declared as a member extension of the object, so callers need FilterParamsMapper in scope,
     * for example with(FilterParamsMapper) { params.toSavedSearch(...) }. searchName,
     * filterParamsUrl and source are copied as given, and isEnabled becomes optinOptoutAlert.
     */
    fun FilterParams.toSavedSearch(
        searchName: String,
        filterParamsUrl: String,
        source: String,
        isEnabled: Boolean
    ): SavedSearch {
        // List results are joined with commas and a null list becomes empty text, e.g. query() of
        // [a, b] gives "a,b". A null businessType defaults to BusinessType.SALE.value. The price,
        // area and transport fields call toString() with no empty-text fallback, so they store
        // whatever text those results produce. The trailing copy sets filtersJson to the Gson
        // serialization of toQueryMap(), so the record also holds the full filter map.
        return SavedSearch(
            addresses = toSavedSearchesAddresses(),
            name = searchName,
            source = source,
            url = filterParamsUrl,
            query = query()?.joinToString(",") ?: "",
            business = businessType ?: BusinessType.SALE.value,
            listingType = listingType() ?: "",
            unitTypes = unitTypes()?.joinToString(",") ?: "",
            unitTypesV3 = unitTypesV3()?.joinToString(",") ?: "",
            priceMin = priceMin().toString(),
            priceMax = priceMax().toString(),
            priceMinCondo = priceMinCondo().toString(),
            priceMaxCondo = priceMaxCondo().toString(),
            rentalTotalPriceMin = rentalTotalPriceMin().toString(),
            rentalTotalPriceMax = rentalTotalPriceMax().toString(),
            usableAreaMax = usableAreasMax().toString(),
            usableAreaMin = usableAreasMin().toString(),
            totalAreasMin = totalAreasMin().toString(),
            totalAreasMax = totalAreasMax().toString(),
            orderBy = sort() ?: "",
            bedrooms = bedrooms() ?: "",
            bathrooms = bathrooms() ?: "",
            parkingSpaces = parkingSpaces() ?: "",
            optinOptoutAlert = isEnabled,
            constructionStatus = constructionStatuses()?.joinToString(",") ?: "",
            transportationNearBy = transportNearBy().toString()
        ).copy(filtersJson = Gson().toJson(toQueryMap()))
    }

}
