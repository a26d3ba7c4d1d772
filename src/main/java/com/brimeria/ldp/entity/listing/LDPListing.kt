/*
 * Models a property listing and moves it across Android Parcel boundaries with hand-written
 * serialization. writeToParcel emits the fields in a fixed order, and createFromParcel reads them
 * back in exactly that order, so adding, removing or reordering a field means changing both
 * methods together. The nullable nested objects are preceded by a 0/1 marker int. Int lists and
 * object lists are written as a count followed by their elements, and string lists use the Parcel
 * string-list helpers. The two Pair fields go through Java serialization, and nested listing types
 * write and read themselves through their own writeToParcel and CREATOR.
 */
package com.brimeria.ldp.entity.listing

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.brimeria.ldp.entity.amenity.LDPAmenityItem
import com.brimeria.ldp.entity.amenity.LDPGenericItem
import kotlin.Pair

/**
 * The Parcelable creator is the companion object named CREATOR below, and this annotation silences
 * the lint check that looks for that field.
 */
@SuppressLint("ParcelCreator")
data class LDPListing(
    val address: LDPAddress?,
    val advertiserId: String,
    val advertiserContact: LDPContact,
    val amenities: List<LDPAmenityItem>?,
    val bathrooms: List<Int>,
    val bedrooms: List<Int>,
    val buildings: Int,
    val constructionStatus: Pair<String, LDPGenericItem>,
    val contractType: String,
    val createdAt: String,
    val description: String,
    val displayAddressType: String,
    val externalId: String,
    val id: String,
    val legacyId: String,
    val floors: List<Int>,
    val listingType: String,
    val parkingSpaces: List<Int>,
    val pricingInfos: List<LDPPricingInfo>,
    val propertyType: String,
    val publicationType: Pair<String, LDPGenericItem>,
    val showPrice: Boolean,
    val status: String,
    val suites: List<Int>,
    val title: String,
    val totalAreas: List<String>,
    val unitSubTypes: List<String>,
    val unitTypes: List<String>,
    val campaigns: List<LDPCampaign>,
    val campaignTrackIds: List<String>,
    val unitsOnTheFloor: Int,
    val updatedAt: String?,
    val usableAreas: List<String>,
    val usageTypes: List<String>,
    val account: LDPAccount,
    val link: LDPLink?,
    val medias: List<LDPMedia>,
    val deliveredAt: String?,
    val whatsappNumber: String?,
    val stamps: List<String>?
) : Parcelable {
    /**
     * 0 means no special contents, such as file descriptors, are flagged for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence of writes below is the wire format, and createFromParcel must mirror it step
     * for step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable objects are preceded by a marker: 0 for null, 1 for present
        if (address == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Nested objects are written inline with no class-name header, so the reader must know
            // the type in advance and call that type's CREATOR directly.
            address.writeToParcel(out, flags)
        }
        out.writeString(advertiserId)
        advertiserContact.writeToParcel(out, flags)
        if (amenities == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The marker comes before the size, so null and empty stay distinct: null is written
            // as [0], an empty list as [1, 0], and two items as [1, 2, item, item].
            out.writeInt(amenities.size)
            amenities.forEach { it.writeToParcel(out, flags) }
        }

        // Int lists are written as count then values, so bathrooms [1, 2] is written as 2, 1, 2,
        // and an empty list is written as a single 0.
        out.writeInt(bathrooms.size)
        bathrooms.forEach { out.writeInt(it) }

        out.writeInt(bedrooms.size)
        bedrooms.forEach { out.writeInt(it) }

        out.writeInt(buildings)
        // Java serialization of the Pair also serializes its contents, so both the String and the
        // LDPGenericItem must be Serializable or this write fails.
        out.writeSerializable(constructionStatus)
        out.writeString(contractType)
        out.writeString(createdAt)
        out.writeString(description)
        out.writeString(displayAddressType)
        out.writeString(externalId)
        out.writeString(id)
        out.writeString(legacyId)

        out.writeInt(floors.size)
        floors.forEach { out.writeInt(it) }

        out.writeString(listingType)

        out.writeInt(parkingSpaces.size)
        parkingSpaces.forEach { out.writeInt(it) }

        out.writeInt(pricingInfos.size)
        pricingInfos.forEach { it.writeToParcel(out, flags) }

        out.writeString(propertyType)
        out.writeSerializable(publicationType)
        // The Boolean is written as an int, and the reader treats any non-zero value as true.
        out.writeInt(if (showPrice) 1 else 0)
        out.writeString(status)

        out.writeInt(suites.size)
        suites.forEach { out.writeInt(it) }

        out.writeString(title)
        // writeStringList accepts null by writing a length of -1, and createStringArrayList turns
        // that back into null.
        out.writeStringList(totalAreas)
        out.writeStringList(unitSubTypes)
        out.writeStringList(unitTypes)


        out.writeInt(campaigns.size)
        campaigns.forEach { it.writeToParcel(out, flags) }

        out.writeStringList(campaignTrackIds)
        out.writeInt(unitsOnTheFloor)
        // updatedAt is nullable, but writeString encodes null on its own, so it needs no marker.
        out.writeString(updatedAt)
        out.writeStringList(usableAreas)
        out.writeStringList(usageTypes)
        account.writeToParcel(out, flags)
        // link gets the same 0/1 marker as address, and the reader checks it before calling
        // LDPLink.CREATOR.
        if (link == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            link.writeToParcel(out, flags)
        }

        out.writeInt(medias.size)
        medias.forEach { it.writeToParcel(out, flags) }

        out.writeString(deliveredAt)
        out.writeString(whatsappNumber)
        // stamps is nullable and relies on writeStringList's own null handling, so it is written
        // without a marker.
        out.writeStringList(stamps)

    }

    companion object CREATOR : Parcelable.Creator<LDPListing> {
        override fun createFromParcel(parcel: Parcel): LDPListing {
            // Only a marker of 0 means null, and any other value means the object bytes follow.
            val address = if (parcel.readInt() == 0) {
                null
            } else {
                LDPAddress.CREATOR.createFromParcel(parcel)
            }
            // The !! throws NullPointerException if a null string is read at a position declared
            // non-null.
            val advertiserId = parcel.readString()!!
            val advertiserContact = LDPContact.CREATOR.createFromParcel(parcel)
            val amenities = if (parcel.readInt() == 0) {
                null
            } else {
                val listSize = parcel.readInt()
                // The list is sized up front from the count that was just read, and the loop
                // consumes exactly that many items.
                ArrayList<LDPAmenityItem>(listSize).apply {
                    for (i in 0 until listSize) {
                        add(LDPAmenityItem.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            // The list is filled after its count is read; a count of 0 leaves the list empty and
            // reads no further ints.
            val bathrooms = ArrayList<Int>()

            val bathroomsSize = parcel.readInt()
            bathrooms.apply {
                for (i in 0 until bathroomsSize) {
                    add(parcel.readInt())
                }
            }

            val bedrooms = ArrayList<Int>()

            val bedroomsSize = parcel.readInt()
            bedrooms.apply {
                for (i in 0 until bedroomsSize) {
                    add(parcel.readInt())
                }
            }

            val buildings = parcel.readInt()
            // The cast is unchecked: type arguments are erased, so only the Pair class is verified
            // here and the element types are trusted.
            val constructionStatus = parcel.readSerializable() as Pair<String, LDPGenericItem>
            val contractType = parcel.readString()!!
            val createdAt = parcel.readString()!!
            val description = parcel.readString()!!
            val displayAddressType = parcel.readString()!!
            val externalId = parcel.readString()!!
            val id = parcel.readString()!!
            val legacyId = parcel.readString()!!
            val floors = ArrayList<Int>()

            val floorsSize = parcel.readInt()
            floors.apply {
                for (i in 0 until floorsSize) {
                    add(parcel.readInt())
                }
            }

            val listingType = parcel.readString()!!

            val parkingSpaces = ArrayList<Int>()

            val parkingSpacesSize = parcel.readInt()
            parkingSpaces.apply {
                for (i in 0 until parkingSpacesSize) {
                    add(parcel.readInt())
                }
            }

            val pricingInfos = ArrayList<LDPPricingInfo>()

            val pricingInfosSize = parcel.readInt()
            pricingInfos.apply {
                for (i in 0 until pricingInfosSize) {
                    add(LDPPricingInfo.CREATOR.createFromParcel(parcel))
                }
            }

            val propertyType = parcel.readString()!!
            // publicationType is read at the same point it was written, between propertyType and
            // showPrice.
            val publicationType = parcel.readSerializable() as Pair<String, LDPGenericItem>
            val showPrice = parcel.readInt() != 0
            val status = parcel.readString()!!
            val suites = ArrayList<Int>()

            val suitesSize = parcel.readInt()
            suites.apply {
                for (i in 0 until suitesSize) {
                    add(parcel.readInt())
                }
            }
            val title = parcel.readString()!!
            // These lists were written non-null, so createStringArrayList returns a list and the
            // !! only asserts that.
            val totalAreas = parcel.createStringArrayList()!!
            val unitSubTypes = parcel.createStringArrayList()!!
            val unitTypes = parcel.createStringArrayList()!!

            val campaigns = ArrayList<LDPCampaign>()
            val campaignSize = parcel.readInt()
            campaigns.apply {
                for (i in 0 until campaignSize) {
                    add(LDPCampaign.CREATOR.createFromParcel(parcel))
                }
            }

            val campaignTrackIds = parcel.createStringArrayList()!!
            val unitsOnTheFloor = parcel.readInt()
            // No !! here, because updatedAt is nullable and may come back as null.
            val updatedAt = parcel.readString()
            val usableAreas = parcel.createStringArrayList()!!
            val usageTypes = parcel.createStringArrayList()!!
            val account = LDPAccount.CREATOR.createFromParcel(parcel)
            val link = if (parcel.readInt() == 0) {
                null
            } else {
                LDPLink.CREATOR.createFromParcel(parcel)
            }

            // medias is read as a count followed by that many LDPMedia objects, mirroring the
            // writer.
            val medias = ArrayList<LDPMedia>()
            val mediaSize = parcel.readInt()
            medias.apply {
                for (i in 0 until mediaSize) {
                    add(LDPMedia.CREATOR.createFromParcel(parcel))
                }
            }

            val deliveredAt = parcel.readString()
            val whatsappNumber = parcel.readString()
            // stamps keeps a null value: a length of -1 read here yields null rather than an empty
            // list.
            val stamps = parcel.createStringArrayList()

            // The arguments are positional and follow the constructor's declaration order, not the
            // order they were read from the parcel.
            return LDPListing(
                address,
                advertiserId,
                advertiserContact,
                amenities,
                bathrooms,
                bedrooms,
                buildings,
                constructionStatus,
                contractType,
                createdAt,
                description,
                displayAddressType,
                externalId,
                id,
                legacyId,
                floors,
                listingType,
                parkingSpaces,
                pricingInfos,
                propertyType,
                publicationType,
                showPrice,
                status,
                suites,
                title,
                totalAreas,
                unitSubTypes,
                unitTypes,
                campaigns,
                campaignTrackIds,
                unitsOnTheFloor,
                updatedAt,
                usableAreas,
                usageTypes,
                account,
                link,
                medias,
                deliveredAt,
                whatsappNumber,
                stamps
            )
        }

        /**
         * newArray returns an array of nulls for the framework to fill when it unparcels arrays of
         * listings.
         */
        override fun newArray(size: Int) = arrayOfNulls<LDPListing?>(size)
    }
}
