/*
 * Turns core Listing entities into the Property objects the older screens use. Each field is
 * copied or derived, and fields that are missing fall back to defaults.
 */
package com.project.vivareal.core.npv

import com.brimeria.zap.views.listingcard.ext.toCurrencyText
import com.jalderex.core.domain.entity.listing.Listing
import com.project.vivareal.pojos.Property

/** The search's listings as the legacy screens carry them ([Property]). */
object ListingPropertyMapper {

    fun toProperty(listing: Listing): Property? = with(listing) {
        // Only the first pricing entry is used, for both price and business type.
        val pricing = pricingInfos.firstOrNull()
        // Example address: street "Rua A", number "10", neighborhood "Centro", city "Campinas",
        // acronym "SP" gives "Rua A, 10, Centro, Campinas - SP"; empty parts drop out, with the
        // state used when the acronym is empty. A missing point gives 0.0 for both coordinates. A
        // price that is hidden, not a number, or zero or less becomes null.
        Property(
            propertyId = id,
            listingType = listingType,
            accountLegacy = account.legacyDaltanexId?.toString(),
            title = title,
            latitude = address?.point?.lat ?: 0.0,
            longitude = address?.point?.lon ?: 0.0,
            publicationType = publicationType.first,
            metadata = Property.Metadata(accountTier = account.tier, advertiserId = advertiserId),
            images = medias.filter { it.type == "IMAGE" }.map { ImageUrlMapper.withDefaultSize(it.url) }.toTypedArray(),
            contactPhoneNumber = advertiserContact.phones?.firstOrNull() ?: account.phones?.primary,
            externalId = externalId,
            formattedFullAddress = address?.let { listingAddress ->
                listOf(listOfNotNull(listingAddress.street.ifEmpty { null }, listingAddress.number).joinToString(", "), listingAddress.neighborhood,
                    listOf(listingAddress.city, listingAddress.stateAcronym.ifEmpty { listingAddress.state }).filter { it.isNotEmpty() }.joinToString(" - "))
                    .filter { it.isNotEmpty() }.joinToString(", ")
            },
            price = pricing?.price?.toDoubleOrNull()?.takeIf { showPrice && it > 0 }?.toCurrencyText(),
            businessType = pricing?.businessType
        )
    }

    /**
     * A null list maps to an empty list.
     */
    fun mapProperties(listings: List<Listing>?): List<Property> = listings.orEmpty().mapNotNull { toProperty(it) }
}
