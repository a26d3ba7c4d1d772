package com.project.vivareal.pojos

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A listing as the legacy screens carry it. */
@Parcelize
data class Property(
    var propertyId: String? = null,
    var listingType: String? = null,
    var accountLegacy: String? = null,
    var title: String? = null,
    var isSaved: Boolean = false,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var publicationType: String = "",
    var metadata: Metadata = Metadata(),
) : Parcelable {
    /** What the search tells of the listing's advertiser. */
    @Parcelize
    data class Metadata(var accountTier: String? = null, var advertiserId: String? = null) : Parcelable
}
