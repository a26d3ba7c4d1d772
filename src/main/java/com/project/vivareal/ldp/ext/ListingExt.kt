package com.project.vivareal.ldp.ext

import com.jalderex.core.domain.entity.listing.Listing

/** The advertiser's contact phone, or the account's primary phone when the listing gives none. */
fun Listing.getContactPhone(): String? =
    advertiserContact.phones?.firstOrNull() ?: account.phones?.primary
