/*
 * Maps domain listings to listing-card view models and builds expanded-results metric entries.
 * toAndroidViewsListing pulls in the address, pricing and photo helpers, and the photo helper
 * fills the placeholders in image URL templates before removing {tipo}. The grouping functions
 * split a page of listings by publication type, by a caller condition or by account tier. Each
 * group becomes one entry with its count and listing ids.
 */
package com.project.vivareal.core.ext

import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.listing.Media
import com.jalderex.madmetrics.model.consumers.ExpandedResultsOnPage
import com.brimeria.zap.views.listingcard.entity.AndroidViewsListing
import com.project.vivareal.core.mainlist.model.Tier

private const val TYPE = "IMAGE"
private const val DEFAULT_WIDTH = 870
private const val DEFAULT_HEIGHT = 653
private const val ACTION = "fit-in"

private const val TYPE_PLACEHOLDER = "{tipo}"
private const val ACTION_PLACEHOLDER = "{action}"
private const val WIDTH_PLACEHOLDER = "{width}"
private const val HEIGHT_PLACEHOLDER = "{height}"

/**
 * Prefers the advertiser contact's first phone and falls back to the account's primary phone; null
 * when neither exists.
 */
val Listing.phoneNumber
    get() : String? {
        val primaryPhone = account.phones?.primary
        val advertiserPhone = advertiserContact.phones?.firstOrNull()
        return advertiserPhone ?: primaryPhone
    }

private fun getResizedImageUrl(url: String): String =
    url.replace(
        TYPE_PLACEHOLDER,
        ""
    )

/**
 * A null listing counts as not a development.
 */
fun Listing?.isDevelopment(): Boolean =
    this?.listingType == "DEVELOPMENT"

fun Listing.toAndroidViewsListing(
    selectedBusinessType: String,
    glossary: Glossary,
    favoriteIds: List<String> = emptyList()
): AndroidViewsListing {

    // Only the first unit type and the first subtype are translated; an empty list sends an empty
    // key to the glossary.
    val unitType = glossary
        .getUnitTypeTranslation(unitTypes.firstOrNull().orEmpty())
        .singular
        .lowercase()
    val subUnitType = glossary
        .getUnitTypeTranslation(unitSubTypes.firstOrNull().orEmpty())
        .singular
        .lowercase()

    return AndroidViewsListing(
        id = id,
        tags = stamps,
        images = medias.toPhotos(),
        unitType = unitType,
        subUnitType = subUnitType,
        pricingInfo = pricingInfos
            .firstOrNull {
                // Picks the first pricing entry for the chosen business type; with no match
                // pricingInfo is null rather than a defaulted object.
                it.businessType == selectedBusinessType
            }?.toAndroidViewsPricingInfo(),
        description = title,
        bedrooms = bedrooms,
        bathrooms = bathrooms,
        parkingSpaces = parkingSpaces,
        area = totalAreas.toIntList(),
        address = address?.toAndroidViewsAddress(),
        isNewLaunch = isDevelopment(),
        isFavorite = favoriteIds.contains(id),
        account = account.toAndroidViewsAccount(),
        whatsAppNumber = whatsappNumber,
        publicationType = publicationType.first,
        constructionStatus = constructionStatus.first
    )
}

fun String.toImageUrl(width: Int, height: Int): String {
    return replace(ACTION_PLACEHOLDER, ACTION)
        .replace(WIDTH_PLACEHOLDER, width.toString())
        .replace(HEIGHT_PLACEHOLDER, height.toString())
}

/**
 * Keeps only IMAGE media, so a template such as {action}/{width}x{height}/{tipo}/a.jpg becomes
 * fit-in/870x653//a.jpg.
 */
fun List<Media>.toPhotos() =
    filter { media -> media.type == TYPE }
        .map { media -> media.url.toImageUrl(
            width = DEFAULT_WIDTH,
            height = DEFAULT_HEIGHT)
        }.map { url ->
            getResizedImageUrl(
                url = url
            )
        }

/**
 * One group per publication type, named by toExpandedResultsType.
 */
fun List<Listing>.toExpandedResultsOnPage() =
    groupBy { it.publicationType.first }
        .entries.mapNotNull { entry -> entry.getExpandedResults() }

/**
 * Every listing passing the condition goes into one group keyed by entryValue, so the result has
 * at most one entry and is empty when none pass.
 */
fun List<Listing>.toExpandedResultsOnPageByCondition(
    condition: (Listing) -> Boolean,
    entryValue: String
) = filter { condition(it) }
    .groupBy { entryValue }
    .entries.mapNotNull { entry -> entry.getExpandedResults() }

/**
 * Listings whose account has no tier are grouped under an empty key before Tier.fromValue names
 * the group.
 */
fun List<Listing>.toExpandedResultsTiersOnPage() =
    groupBy { listing -> listing.account.tier ?: "" }
        .entries.mapNotNull { entry -> entry.getExpandedTierResults() }

private fun Map.Entry<String, List<Listing>>.getExpandedResults() =
    key.toExpandedResultsType().let {
        ExpandedResultsOnPage(
            expandedResultsType = it,
            resultCount = value.size,
            adIdsDisplayedOnPage = value.map { listing -> listing.id }
        )
    }

private fun Map.Entry<String, List<Listing>>.getExpandedTierResults() =
    ExpandedResultsOnPage(
        expandedResultsType = Tier.fromValue(key).value,
        resultCount = value.size,
        adIdsDisplayedOnPage = value.map { listing -> listing.id }
    )
