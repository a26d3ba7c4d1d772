package com.project.vivareal.pojos

import android.content.Context
import android.os.Parcelable
import com.project.vivareal.R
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
    var images: Array<String>? = null,
    var contactPhoneNumber: String? = null,
    var externalId: String? = null,
    var formattedFullAddress: String? = null,
    var price: String? = null,
    /** The business of the listing's (first) price: "SALE" or "RENTAL". */
    var businessType: String? = null,
) : Parcelable {
    /** The title the lists and notifications show: the listing's own, else a plain "Imóvel". */
    fun getMainTitle(context: Context): String = title?.takeIf { it.isNotBlank() } ?: context.getString(R.string.property_main_title)

    /** The same listing: the same id, whatever else each value carries (the kept favourites carry only the id). */
    override fun equals(other: Any?) = other is Property && other.propertyId == propertyId

    /**
     * Must stay in step with equals: both use only propertyId. Listings without an id are all
     * equal and hash to 0.
     */
    override fun hashCode() = propertyId.hashCode()

    /** What the search tells of the listing's advertiser. */
    @Parcelize
    data class Metadata(var accountTier: String? = null, var advertiserId: String? = null) : Parcelable
}
