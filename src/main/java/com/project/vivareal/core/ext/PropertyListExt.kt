/*
 * Turns a page of listings into expanded-results metrics: listing ids, the distinct
 * publication-type labels or tier values present, and one ExpandedResultsOnPage record per group
 * with its count and ids. The nullable-list variants return null for a null list.
 */
package com.project.vivareal.core.ext

import com.jalderex.madmetrics.model.consumers.ExpandedResultsOnPage
import com.project.vivareal.core.mainlist.model.Tier
import com.project.vivareal.pojos.Property

fun List<Property>.getListingIds(): List<String> {
    // A missing propertyId becomes an empty string, so the result keeps exactly one entry per
    // listing.
    return this.map { it.propertyId ?: "" }
}

fun List<Property>?.toExpandedResultsAvailableTypes(): List<String>? {
    return this?.map { it.publicationType.toExpandedResultsType() }?.distinct()
}

fun List<Property>?.toExpandedResultsTiersAvailableTypes(): List<String>? {
    return this?.map { Tier.fromAccountTier(it.metadata.accountTier).value }?.distinct()
}

fun List<Property>?.toExpandedResultsOnPage(): List<ExpandedResultsOnPage>? {
    // Every publication type without a label maps to "", so all such listings fall into one shared
    // group.
    return this?.groupBy {
        it.publicationType.toExpandedResultsType()
    }?.map { item ->
        ExpandedResultsOnPage(item.key, item.value.size, item.value.map {
            it.propertyId ?: ""
        })
    }
}

fun List<Property>?.toExpandedResultsTiersOnPage(): List<ExpandedResultsOnPage>? {
    return this?.groupBy {
        // Grouping uses the raw tier string, and only afterwards is each key converted with
        // Tier.fromAccountTier.
        it.metadata.accountTier ?: ""
    }?.map { item ->
        ExpandedResultsOnPage(
            Tier.fromAccountTier(item.key).value,
            item.value.size,
            item.value.map {
                it.propertyId ?: ""
            }
        )
    }
}
