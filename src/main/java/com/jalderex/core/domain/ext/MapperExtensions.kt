/*
 * Maps network response entities into domain objects. Listing responses become Listing values:
 * seasonal campaigns are matched to each listing by stamp, and price periods, amenities,
 * construction status and publication type are resolved through the Glossary. Location suggestion
 * responses become fixed groups per location type. withGlossary then rewrites each group's items
 * with the glossary state name and stamp image and fills empty strings for missing address parts.
 */
package com.jalderex.core.domain.ext

import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import com.jalderex.core.data.datasource.cloud.entity.ListingsResponse
import com.jalderex.core.data.datasource.cloud.entity.buildUnparsedListing
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Campaign
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.listing.PricingInfo
import com.jalderex.core.domain.entity.listing.SeasonalCampaign
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionGroup
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionResponse

internal fun ListingsResponse.toListings(glossary: Glossary): List<Listing> =
    this.search.result.listings.map {
        // The stamp-keyed map is rebuilt for every listing, and when two campaigns share a stamp
        // the later one wins. A null campaign list passes null, so each listing gets no campaigns.
        val campaigns = this.seasonalCampaigns?.associateBy { seasonalCampaign -> seasonalCampaign.stamp }
        it.toListing(glossary, campaigns)
    }

internal fun List<ListingResponse>.toListings(
    glossary: Glossary,
    seasonalCampaigns: Map<String, SeasonalCampaign>?
): List<Listing> =
    map {
        it.toListing(glossary, seasonalCampaigns)
    }

private fun findCampaigns(
    seasonalCampaigns: Map<String, SeasonalCampaign>?,
    keys: List<String>?
): List<Campaign> =
    keys?.map {
        seasonalCampaigns?.get(it)?.toCampaign()
    }?.mapNotNull {
        it
    } ?: listOf()

internal fun pricePeriodWithGlossary(priceInfo: PricingInfo, glossary: Glossary): PricingInfo {
    // Replaces the rental period code with its glossary singular name; a code missing from the
    // glossary turns the period into null. Without rental info or a period, the input is returned
    // unchanged.
    return priceInfo.rentalInfo?.let { rentalInfo ->
        rentalInfo.period?.let { pricePeriod ->
            val period = glossary.period?.get(pricePeriod)?.singular

            priceInfo.copy(rentalInfo = rentalInfo.copy(period = period))
        }
    } ?: priceInfo
}

private fun SeasonalCampaign.toCampaign(): Campaign =
    Campaign(
        id = this.id,
        active = this.active,
        name = this.name,
        stamp = this.stamp,
        medias = this.medias.mapNotNull {
            // Medias whose imageUrl is null are left out of the campaign.
            it.imageUrl
        }
    )

internal fun LocationSuggestionResponse.toGroups(): List<LocationSuggestionGroup> {
    // Always returns four groups, in city, neighborhood, street and POI order. City, neighborhood
    // and street are read without null checks. Missing POI data gives score 0.0 and an empty
    // location list.
    return listOf(
        LocationSuggestionGroup(
            score = this.city.maxScore,
            type = LocationSuggestionType.CITY,
            locations = this.city.result.locations.map {
                LocationSuggestionItem(
                    address = it.address,
                    type = LocationSuggestionType.CITY,
                    url = it.url
                )
            }
        ),
        LocationSuggestionGroup(
            score = this.neighborhood.maxScore,
            type = LocationSuggestionType.NEIGHBORHOOD,
            locations = this.neighborhood.result.locations.map {
                LocationSuggestionItem(
                    address = it.address,
                    type = LocationSuggestionType.NEIGHBORHOOD,
                    url = it.url
                )
            }
        ),
        LocationSuggestionGroup(
            score = this.street.maxScore,
            type = LocationSuggestionType.STREET,
            locations = this.street.result.locations.map {
                LocationSuggestionItem(
                    address = it.address,
                    type = LocationSuggestionType.STREET,
                    url = it.url
                )
            }
        ),
        LocationSuggestionGroup(
            score = this.pois?.maxScore ?: 0.0,
            type = LocationSuggestionType.POIS,
            locations = this.pois?.result?.pois?.map {
                LocationSuggestionItem(
                    address = it.address,
                    type = LocationSuggestionType.POIS,
                    url = it.url
                )
            } ?: listOf()
        )
    )
}

/**
 * Any exception thrown while building the Listing, including one from a glossary lookup, is caught
 * and turned into buildUnparsedListing() instead of reaching the caller.
 */
internal fun ListingResponse.toListing(
    glossary: Glossary,
    seasonalCampaigns: Map<String, SeasonalCampaign>? = null
): Listing = try {
    Listing(
        address = listing.address,
        advertiserId = listing.advertiserId,
        advertiserContact = listing.advertiserContact,
        amenities = glossary.toAmenityItems(listing.amenities),
        bathrooms = listing.bathrooms ?: listOf(),
        bedrooms = listing.bedrooms ?: listOf(),
        buildings = listing.buildings,
        campaigns = seasonalCampaigns?.let {
            // Campaigns are resolved only when a campaign map is passed; the default null gives an
            // empty list.
            findCampaigns(seasonalCampaigns, listing.stamps)
        } ?: listOf(),
        constructionStatus = glossary.getConstructionStatus(listing.constructionStatus),
        contractType = listing.contractType,
        createdAt = listing.createdAt,
        description = listing.description,
        displayAddressType = listing.displayAddressType,
        externalId = listing.externalId,
        id = listing.id,
        legacyId = listing.legacyId ?: "",
        floors = listing.floors ?: listOf(),
        listingType = listing.listingType,
        parkingSpaces = listing.parkingSpaces ?: listOf(),
        pricingInfos = listing
            .pricingInfos.map { pricingInfo ->
                pricePeriodWithGlossary(pricingInfo, glossary)
            },
        propertyType = listing.propertyType,
        publicationType = glossary.getPublicationType(listing.publicationType),
        showPrice = listing.showPrice,
        status = listing.status,
        suites = listing.suites ?: listOf(),
        title = listing.title,
        totalAreas = listing.totalAreas ?: listOf(),
        unitSubTypes = listing.unitSubTypes,
        unitTypes = listing.unitTypes,
        unitsOnTheFloor = listing.unitsOnTheFloor,
        updatedAt = listing.updatedAt,
        deletedAt = listing.deletedAt,
        usableAreas = listing.usableAreas,
        usageTypes = listing.usageTypes,
        account = account,
        link = link,
        medias = medias.filter { it.url.isNotEmpty() },
        deliveredAt = listing.deliveredAt,
        stamps = listing.stamps ?: listOf(),
        whatsappNumber = listing.whatsappNumber,
        sourceId = listing.sourceId,
        listingsCount = listing.listingsCount,
        refListingId = listing.refListingId,
        listingStamps = listing.stamps,
    )
} catch (e: Exception) {
    buildUnparsedListing()
}

internal fun LocationSuggestionGroup.withGlossary(glossary: Glossary): LocationSuggestionGroup {
    // Replaces this group's locations in place and returns the same instance, so anyone holding
    // the group sees the new items.
    this.locations = this.locations.map {
        val (stampImg, state) = glossary.getState(it.address.state)
        // POI items keep their own address name. Other types take the glossary state's singular
        // form as their name, which is also written to the state field.
        val name = if (this.type == LocationSuggestionType.POIS) {
            it.address.name
        } else {
            state.singular
        }
        val address = it.address
        // Null address fields become empty strings, while point and number are passed through
        // unchanged.
        LocationSuggestionItem(
            address = Address(
                city = address.city ?: "",
                complement = address.complement ?: "",
                country = address.country ?: "",
                district = address.district ?: "",
                geoJson = address.geoJson ?: "",
                level = address.level ?: "",
                locationId = address.locationId ?: "",
                name = name,
                neighborhood = address.neighborhood ?: "",
                point = address.point,
                precision = address.precision ?: "",
                source = address.source ?: "",
                state = state.singular,
                stampImg = stampImg,
                street = address.street ?: "",
                zipCode = address.zipCode ?: "",
                zone = address.zone ?: "",
                number = address.number
            ),
            type = it.type,
            url = it.url
        )
    }
    return this
}
