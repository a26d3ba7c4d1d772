/*
 * Stores contacted listings, keeping one entry per listingId.
 */
package com.jalderex.core.data.repository.advertiser

import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.datasource.local.advertiser.ContactedListingRepository
import com.jalderex.core.domain.entity.ContactedListing

internal class ContactedListingRepositoryImpl(
    private val localStoreRepository: LocalStoreRepository<List<ContactedListing>>
) : ContactedListingRepository {
    override fun getContactedListings(): List<ContactedListing> = localStoreRepository.getResponse().orEmpty()

    override fun saveContactedListing(contactedListing: ContactedListing) {
        // Drops any entry with the same listingId, then appends the new one. Saving A again on [A,
        // B] gives [B, A], so the latest contact is always last.
        localStoreRepository.setResponse(
            getContactedListings().filter { it.listingId != contactedListing.listingId } + contactedListing
        )
    }
}
