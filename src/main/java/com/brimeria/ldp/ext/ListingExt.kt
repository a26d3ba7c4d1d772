package com.brimeria.ldp.ext

import com.brimeria.ldp.entity.amenity.LDPAmenityItem
import com.brimeria.ldp.entity.enum_.AmenityIcon
import com.brimeria.ldp.entity.enum_.LDPBusinessType
import com.brimeria.ldp.entity.listing.LDPAddress
import com.brimeria.ldp.entity.listing.LDPListing
import com.brimeria.ldp.entity.listing.LDPPoint
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

private const val IMAGE_TYPE = "IMAGE"
private const val VIDEO_TYPE = "VIDEO"
private const val IMAGE_ACTION = "fit-in"
private const val IMAGE_WIDTH = 870
private const val IMAGE_HEIGHT = 653
/**
 * Prices and dates use Brazilian formats: "." groups thousands and "," marks decimals.
 */
private val brazil = Locale("pt", "BR")

/** The count of the amenity's kind on the listing (bedrooms, bathrooms, parking spaces, floors). */
fun LDPListing.amenityCount(amenityId: String?): Int? = when (amenityId) {
    // Only the first value of each list counts; AREA, BARBECUE_GRILL and unknown ids give null.
    AmenityIcon.BEDROOM.id -> bedrooms.firstOrNull()
    AmenityIcon.BATHROOM.id -> bathrooms.firstOrNull()
    AmenityIcon.PARKING.id -> parkingSpaces.firstOrNull()
    AmenityIcon.FLOOR.id -> floors.firstOrNull()
    else -> null
}

/** Adds one of the listing's own amenities (area, bedrooms...) with its labels and icon id. */
fun MutableList<LDPAmenityItem>.addAmenity(title: String, subtitle: String, iconId: String) {
    // title fills singular and subtitle plural, both set after construction.
    add(LDPAmenityItem(true, true, false, null, iconId).apply {
        singular = title
        plural = subtitle
    })
}

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

val LDPBusinessType.isRental: Boolean
    get() = this == LDPBusinessType.RENTAL

/** "657400" becomes "R$ 657.400"; text that is not a number is shown as it is. */
fun String.toFormattedPrice(): String {
    val value = toBigDecimalOrNull() ?: return this
    // Example: "1234.50" becomes "R$ 1.234,5"; trailing zeros drop and more than two decimals are
    // rounded.
    val format = NumberFormat.getNumberInstance(brazil).apply { maximumFractionDigits = 2 }
    return "R$ ${format.format(value)}"
}

/** An ISO-8601 instant ("2026-02-11T12:00:00Z") in milliseconds; null when it doesn't parse. */
fun String.toMillisOrNull(): Long? = try {
    // A bare date with no time or zone fails to parse and gives null.
    Instant.parse(this).toEpochMilli()
} catch (e: Exception) {
    null
}

/**
 * Formats in the device's default time zone, so the day can differ from UTC near midnight.
 */
fun Long.toFormattedDate(): String = SimpleDateFormat("dd/MM/yyyy", brazil).format(Date(this))

/** Fills the media URL's placeholders ({action}, {width}, {height}) and drops {tipo}. */
fun String.toImageUrl(): String = replace("{action}", IMAGE_ACTION)
    .replace("{width}", IMAGE_WIDTH.toString())
    .replace("{height}", IMAGE_HEIGHT.toString())
    .replace("{tipo}", "")

fun LDPListing.imageUrls(): List<String> = getPhotoUrls()

fun LDPListing.getPhotoUrls(): List<String> = getPhotos().map { it.url.toImageUrl() }

/**
 * Matches the exact upper-case type; other media kinds are left out.
 */
fun LDPListing.getPhotos() = medias.filter { it.type == IMAGE_TYPE }

/**
 * Only the first video is used, and its URL is returned without filling the placeholders.
 */
fun LDPListing.getVideoUrl(): String? = medias.firstOrNull { it.type == VIDEO_TYPE }?.url

/** Photos and the video: what the gallery's hero counts. */
fun LDPListing.galleryItems() = medias.filter { it.type == IMAGE_TYPE || it.type == VIDEO_TYPE }

/** A map tab is shown when the address has a point. */
fun LDPListing.hasMap(): Boolean = address?.point.let { it != null && (it.lat != 0.0 || it.lon != 0.0) }

/**
 * Example: a null point with a null default gives 0.0.
 */
fun LDPPoint?.latitudeOrDefault(default: Double?): Double = this?.lat ?: default ?: 0.0

fun LDPPoint?.longitudeOrDefault(default: Double?): Double = this?.lon ?: default ?: 0.0

/** Exact only when located and the street number is given. */
fun Boolean.hasExactAddress(number: String?): Boolean = this && !number.isNullOrBlank()

/** "Street, number - neighbourhood, city - state", leaving out the parts that are empty. */
fun LDPAddress?.toDisplayAddress(): String {
    // A null address gives an empty string, not null.
    if (this == null) return ""
    val street = listOf(street, number.orEmpty()).filter { it.isNotBlank() }.joinToString(", ")
    val place = listOf(neighborhood, city).filter { it.isNotBlank() }.joinToString(", ")
    // Example: street "S", no number, neighbourhood "", city "C", state "ST" gives "S - C - ST".
    return listOf(street, place, stateAbbreviation).filter { it.isNotBlank() }.joinToString(" - ")
}
