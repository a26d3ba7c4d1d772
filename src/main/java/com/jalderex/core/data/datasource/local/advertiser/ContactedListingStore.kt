/*
 * Persists the list of contacted listings in its own Paper book under a single key.
 */
package com.jalderex.core.data.datasource.local.advertiser

import com.jalderex.core.data.datasource.local.store.PaperStore
import com.jalderex.core.domain.entity.ContactedListing

internal class ContactedListingStore : PaperStore<List<ContactedListing>>("contacted_listings", "contactedListingsKey")
