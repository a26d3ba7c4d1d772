/*
 * Contract for reading the listings the user has contacted and for saving one more.
 */
package com.jalderex.core.data.datasource.local.advertiser

import com.jalderex.core.domain.entity.ContactedListing

interface ContactedListingRepository {
    fun getContactedListings(): List<ContactedListing>

    fun saveContactedListing(contactedListing: ContactedListing)
}
