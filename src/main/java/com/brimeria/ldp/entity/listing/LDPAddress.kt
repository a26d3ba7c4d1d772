/*
 * Carries a listing's address as plain strings plus an optional point, and flattens it into an
 * Android Parcel so it can be passed between components. Since a Parcel stores no field names,
 * writeToParcel and createFromParcel must handle the fields in exactly the same order. Adding,
 * removing or reordering a field means changing both places together.
 */
package com.brimeria.ldp.entity.listing

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty-string defaults apply only to Kotlin callers that leave arguments out.
 * createFromParcel passes every argument by position, and point and number have no default, so
 * they must always be given.
 */
data class LDPAddress(
        val city: String = "",
        val complement: String = "",
        val country: String = "",
        val district: String = "",
        val geoJson: String = "",
        val level: String = "",
        val locationId: String = "",
        val name: String = "",
        val neighborhood: String = "",
        val point: LDPPoint?,
        val precision: String = "",
        val source: String = "",
        val state: String = "",
        val stateAbbreviation: String = "",
        val street: String = "",
        val zipCode: String = "",
        val zone: String = "",
        val number: String?,
        val title: String = "",
        val subTitle: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(complement)
        parcel.writeString(country)
        parcel.writeString(district)
        parcel.writeString(geoJson)
        parcel.writeString(level)
        parcel.writeString(locationId)
        parcel.writeString(name)
        parcel.writeString(neighborhood)
        // A 1 or 0 flag comes before the point so the reader knows whether the point's own fields
        // follow inline. A null point writes only the 0.
        if (point == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            point.writeToParcel(parcel, flags)
        }
        parcel.writeString(precision)
        parcel.writeString(source)
        parcel.writeString(state)
        parcel.writeString(stateAbbreviation)
        parcel.writeString(street)
        parcel.writeString(zipCode)
        parcel.writeString(zone)
        // number is the only nullable string. writeString accepts null, and it is read back
        // without a non-null assertion.
        parcel.writeString(number)
        parcel.writeString(title)
        parcel.writeString(subTitle)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LDPAddress> {

            override fun createFromParcel(parcel: Parcel): LDPAddress {
                // Reads follow the write order. Every string except number is asserted non-null,
                // so a Parcel laid out differently can throw here.
                return LDPAddress(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else LDPPoint.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<LDPAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
