package com.project.vivareal.core.ext

import com.brimeria.zap.views.listingcard.entity.AndroidViewsAccount
import com.jalderex.core.domain.entity.listing.Account

/** The advertiser as the listing card shows it. */
fun Account.toAndroidViewsAccount() = AndroidViewsAccount(
    id = id.orEmpty(),
    name = name.orEmpty(),
    logoUrl = logoUrl,
    licenseNumber = licenseNumber,
    createdDate = createdDate,
    rating = null
)
