/*
 * Carries a link's required href, name and rel, written to a Parcel as three strings in that order
 * and read back by position in the creator.
 */
package com.brimeria.ldp.entity.listing

import android.os.Parcel
import android.os.Parcelable

data class LDPLink(
    val href: String,
    val name: String,
    val rel: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
        parcel.writeString(name)
        parcel.writeString(rel)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LDPLink> {
        override fun createFromParcel(parcel: Parcel): LDPLink {
            // Each assertion relies on writeToParcel having stored a non-null string at that
            // position.
            return LDPLink(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LDPLink?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LDPLink> = Creator()
    }
}
