/*
 * Turns the amenity facet counts of a search response into facet items, labelled from the
 * glossary. Each item's category comes from the first configured category that lists the key, then
 * the glossary's category, then the default label.
 */
package com.jalderex.core.domain.ext

import com.jalderex.core.data.datasource.cloud.entity.FacetsResponse
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.listing.AmenityCategory
import com.jalderex.core.domain.entity.listing.FacetItem

fun FacetsResponse.withGlossary(
    glossary: Glossary,
    amenitiesCategories: List<AmenityCategory>,
    noCategoryDefaultLabel: String
): List<FacetItem> {
    // Keys with no glossary entry are dropped. Output follows the JSON key order.
    return facets.amenities.keySet().mapNotNull { key ->
        val amenity = glossary.amenities?.get(key)
        if (amenity == null) {
            null
        } else {
            val singular = amenity.singular
            val category = getCategory(
                key,
                amenitiesCategories,
                amenity.category ?: noCategoryDefaultLabel
            )
            val count = facets.amenities.get(key).asInt
            FacetItem(key, singular, category, count)
        }
    }
}

private fun getCategory(
    key: String,
    amenitiesCategories: List<AmenityCategory>,
    originalCategory: String
): String {
    // If several categories list the key, list order decides.
    return amenitiesCategories.find {
        it.amenities.contains(key)
    }?.name ?: originalCategory
}
