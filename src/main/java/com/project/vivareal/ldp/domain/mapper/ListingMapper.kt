/*
 * Converts core listing entities into the LDP entity model and into the shared ListingInfo
 * summary. toLdpListing is the main entry point: it sends each nested part of a Listing, such as
 * address, contact, amenities, pricing, campaigns, media, account and link, through a small
 * private converter. Most converters pass a null input through as null and replace missing strings
 * or lists with empty ones. toListingInfo builds the summary straight from the core Listing, with
 * different photo and phone sources than the LDPListing version.
 */
package com.project.vivareal.ldp.domain.mapper

import com.jalderex.core.domain.entity.glossary.AmenityItem
import com.jalderex.core.domain.entity.glossary.GenericItem
import com.jalderex.core.domain.entity.listing.Account
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Campaign
import com.jalderex.core.domain.entity.listing.Contact
import com.jalderex.core.domain.entity.listing.Emails
import com.jalderex.core.domain.entity.listing.Link
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.listing.Media
import com.jalderex.core.domain.entity.listing.Phones
import com.jalderex.core.domain.entity.listing.PricingInfo
import com.jalderex.core.domain.entity.listing.RentalInfo
import com.brimeria.ldp.entity.amenity.LDPAmenityItem
import com.brimeria.ldp.entity.amenity.LDPGenericItem
import com.brimeria.ldp.entity.listing.LDPAccount
import com.brimeria.ldp.entity.listing.LDPAddress
import com.brimeria.ldp.entity.listing.LDPCampaign
import com.brimeria.ldp.entity.listing.LDPContact
import com.brimeria.ldp.entity.listing.LDPEmails
import com.brimeria.ldp.entity.listing.LDPLink
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.entity.listing.LDPMedia
import com.brimeria.ldp.entity.listing.LDPPhones
import com.brimeria.ldp.entity.listing.LDPPoint
import com.brimeria.ldp.entity.listing.LDPPricingInfo
import com.brimeria.ldp.entity.listing.LDPRentalInfo
import com.project.vivareal.commons.model.ListingInfo
import com.project.vivareal.ldp.ext.getContactPhone

object ListingMapper {
    /**
     * Null id, name and config become empty values, while emails and phones stay null when the
     * source has none.
     */
    fun toLdpAccount(account: Account, absoluteLink: String?) = LDPAccount(
        createdDate = account.createdDate,
        emails = account.emails.toLdpEmails(),
        id = account.id.orEmpty(),
        name = account.name.orEmpty(),
        phones = account.phones.toLdpPhones(),
        showAddress = account.showAddress,
        logoUrl = account.logoUrl,
        licenseNumber = account.licenseNumber,
        websiteUrl = account.websiteUrl,
        legacyDaltanexId = account.legacyDaltanexId,
        legacyZapId = account.legacyZapId,
        config = account.config.orEmpty()
    )

    /**
     * A null address maps to a null LDPAddress; inside it, only street and state abbreviation get
     * empty defaults, and the point is converted only when present.
     */
    private fun Address?.toLdpAddress() = this?.let { LDPAddress(
            city = it.city,
            country = it.country,
            level = it.level,
            locationId = it.locationId,
            neighborhood = it.neighborhood,
            zone = it.zone,
            street = it.street.orEmpty(),
            stateAbbreviation = it.stateAcronym.orEmpty(),
            state = it.state,
            point = it.point?.let {
                LDPPoint(
                    lat = it.lat,
                    lon = it.lon,
                )
            },
            number = it.number,
            precision = it.precision,
            source = it.source,
            zipCode = it.zipCode,
        )
    }

    /**
     * The constructor takes no singular or plural, so both are set afterwards; source holds the
     * AmenityItem because inside apply, this refers to the new LDPAmenityItem.
     */
    private fun AmenityItem.toLdpAmenityItem() = LDPAmenityItem(
        mustAppear = mustAppear,
        propertyAmenity = propertyAmenity,
        externalAmenity = externalAmenity,
        category = category,
        id = id
    ).let {
        val source = this
        it.apply { //Needed to have a "GenericItem" reference
            singular = source.singular
            plural = source.plural
        }
    }

    /**
     * Keeps the key as is and casts the value to GenericItem, which also smart-casts item for the
     * lines below; a null value or any other type makes the cast throw.
     */
    private fun Pair<String, *>.toLdpGenericPair() = this.first to this.second.let { item ->
        item as GenericItem
        LDPGenericItem(
            singular = item.singular,
            plural = item.plural
        )
    }

    /**
     * A missing status becomes an empty string, while type and url are copied unchanged.
     */
    private fun List<Media>.toLdpMedias() = this.map {
        LDPMedia(
            status = it.status.orEmpty(),
            type = it.type,
            url = it.url
        )
    }

    /**
     * Arguments are positional, so their order must match the LDPCampaign constructor.
     */
    private fun List<Campaign>.toLdpCampaigns() = this.map {
        LDPCampaign(it.id, it.active, it.name, it.stamp, it.medias)
    }

    private fun Link?.toLdpLink() =
        this?.let { LDPLink(it.href, it.name, it.rel.orEmpty()) }

    /**
     * Each list in the contact defaults to empty, so the LDP contact gets no null lists from here.
     */
    private fun Contact.toLdpContact() = LDPContact(
        chat = this.chat.orEmpty(),
        emails = this.emails.orEmpty(),
        phones = this.phones.orEmpty()
    )

    private fun Emails?.toLdpEmails() =
        this?.let { LDPEmails(it.billing, it.primary, it.shipping) }

    private fun Phones?.toLdpPhones() =
        this?.let { LDPPhones(it.alternative, it.lead, it.mobile, it.primary) }

    private fun List<AmenityItem>?.toLdpAmenities() =
        this?.map { it.toLdpAmenityItem() }

    /**
     * Positional arguments again; the nested rental info is null when the pricing entry has none.
     */
    private fun List<PricingInfo>.toLdpPricingInfos() =
        this.map {
            LDPPricingInfo(it.rentalInfo.toLdpRentalInfo(), it.businessType, it.yearlyIptu,
                it.monthlyCondoFee, it.price)
        }

    /**
     * Only period gets an empty default; the other rental fields are copied as they are.
     */
    private fun RentalInfo?.toLdpRentalInfo() = this?.let {
        LDPRentalInfo(
            it.period.orEmpty(),
            it.monthlyRentalTotalPrice,
            it.displayPeriod,
            it.warranties
        )
    }

    /**
     * Needs a Listing receiver, so callers use it inside ListingMapper or through
     * with(ListingMapper). constructionStatus and publicationType go through the pair converter,
     * so their values must be GenericItem instances.
     */
    fun Listing.toLdpListing() =
        LDPListing(
            address = address.toLdpAddress(),
            advertiserId  = advertiserId,
            advertiserContact = advertiserContact.toLdpContact(),
            amenities = amenities.toLdpAmenities(),
            bathrooms = bathrooms,
            bedrooms = bedrooms,
            buildings = buildings,
            constructionStatus = constructionStatus.toLdpGenericPair(),
            contractType = contractType,
            createdAt = createdAt,
            description = description,
            displayAddressType = displayAddressType,
            externalId = externalId,
            id = id,
            legacyId = legacyId,
            floors = floors,
            listingType = listingType,
            parkingSpaces = parkingSpaces,
            pricingInfos = this.pricingInfos.toLdpPricingInfos(),
            propertyType = propertyType,
            publicationType = publicationType.toLdpGenericPair(),
            showPrice = showPrice,
            status = status,
            suites = suites,
            title = title,
            totalAreas = totalAreas,
            unitSubTypes = unitSubTypes,
            unitTypes = unitTypes,
            campaigns = campaigns.toLdpCampaigns(),
            campaignTrackIds = campaignTrackIds,
            unitsOnTheFloor = unitsOnTheFloor,
            updatedAt = updatedAt,
            usableAreas = usableAreas,
            usageTypes = usageTypes,
            account = toLdpAccount(account, link?.href.toAbsoluteUrl()),
            link = link.toLdpLink(),
            medias = medias.toLdpMedias(),
            deliveredAt = deliveredAt,
            whatsappNumber = whatsappNumber,
            stamps = stamps
        )

    /**
     * A relative href such as "/a" becomes the fixed site origin followed by "/a", and a null href
     * gives an empty string rather than the bare origin.
     */
    private fun String?.toAbsoluteUrl(): String =
        this?.let { "https://www.listings.example$it" }.orEmpty()

    /**
     * Unlike the LDPListing version, photos are every media url in order, the primary phone comes
     * from getContactPhone, and all advertiser contact phones are also passed on, empty when the
     * contact has none.
     */
    fun Listing.toListingInfo(selectedBusinessType: String) = ListingInfo(
        listingId = id,
        photosUrl = medias.map { it.url },
        url = link?.href.toAbsoluteUrl(),
        isDevelopment = listingType == "DEVELOPMENT",
        externalId = externalId,
        whatsappNumber = whatsappNumber,
        price = pricingInfos.firstOrNull { it.businessType == selectedBusinessType }?.price?.toDouble(),
        advertiserId = account.id,
        advertiserName = account.name,
        advertiserLogoUrl = account.logoUrl,
        unitName = address?.street,
        unitSubTypes = unitSubTypes,
        unitTypes = unitTypes,
        listingType = listingType,
        selectedBusinessType = selectedBusinessType,
        primaryPhone = getContactPhone(),
        advertiserPhones = advertiserContact.phones.orEmpty()
    )
}
