package com.project.vivareal.ldp.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.brimeria.ldp.entity.enum_.GalleryItemTab
import com.brimeria.ldp.entity.enum_.LDPBusinessType
import com.brimeria.ldp.entity.listing.LDPPricingInfo
import com.brimeria.ldp.entity.priceinfo.Stamp
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.madmetrics.model.consumers.GallerySubject
import com.jalderex.madmetrics.model.consumers.MapSubject
import com.project.vivareal.commons.model.ListingInfo

/** The listing's stamp that reads [label]; null when the listing does not carry it. */
fun List<String>?.findStamp(label: String): Stamp? = this?.firstOrNull { it == label }?.let { Stamp(it, label) }

/** One value as it is; a range of several as "lowest to highest" through [concatValues]; "" for none. */
fun <T : Comparable<T>> joinValues(values: List<T>, concatValues: (String, String) -> String): String {
    // Both fall back only on an empty list. For example, [3, 1, 2] passes "1" and "3" to
    // concatValues, and [2, 2] gives just "2".
    val first = values.minOrNull() ?: return ""
    val last = values.maxOrNull() ?: return ""
    return if (first == last) first.toString() else concatValues(first.toString(), last.toString())
}

fun Int?.orZero(): Int = this ?: 0

/** Whether a shortcut's [this] label opens the photos or the video of the gallery. */
fun String.isGalleryType(context: Context): Boolean =
    this == context.getString(GalleryItemTab.PHOTOS.value) || this == context.getString(GalleryItemTab.VIDEO.value)

/**
 * Any label other than the video tab's, including the map tab's, counts as photos.
 */
fun String.toGalleryTab(context: Context): GallerySubject =
    if (this == context.getString(GalleryItemTab.VIDEO.value)) GallerySubject.VIDEO else GallerySubject.PHOTO

/** The map subject of a map shortcut; null for the other shortcuts. */
fun String.toMapSubject(context: Context): MapSubject? =
    if (this == context.getString(GalleryItemTab.MAP.value)) MapSubject.MAP else null

/**
 * An unknown business type value falls back to a sale.
 */
fun String.toBusinessType(): LDPBusinessType =
    LDPBusinessType.values().firstOrNull { it.value == this } ?: LDPBusinessType.SALE

/** The rule whose business type and price range hold this price; null when the price is not given or none does. */
fun LDPPricingInfo.findMortgageRule(listingId: String, rules: List<MortgageRule>): MortgageRule? {
    // A price that is absent or not numeric finds no rule. A missing minimum counts as 0 and a
    // missing maximum as unbounded. Both bounds are inclusive and the first match wins; 250000
    // matches a rule from 200000 to 300000.
    val value = price?.toDoubleOrNull() ?: return null
    return rules.firstOrNull { rule ->
        rule.businessType == businessType &&
            value >= (rule.minPrice ?: 0.0) &&
            (rule.maxPrice == null || value <= rule.maxPrice)
    }
}

/** Opens the photo at [position] of the listing in the device's viewer. */
fun Context.openListingPhoto(listingInfo: ListingInfo, position: Int) {
    // A position outside the photo list opens nothing.
    val url = listingInfo.photosUrl.getOrNull(position) ?: return
    startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "image/*"))
}
