/*
 * Describes a media item by status, type and URL, all non-null, and round-trips them through a
 * Parcel as three strings. The write order must match the creator's read order.
 */
package com.brimeria.ldp.entity.listing

import android.os.Parcel
import android.os.Parcelable

data class LDPMedia(
    val status: String,
    val type: String,
    val url: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(type)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LDPMedia> {
        override fun createFromParcel(parcel: Parcel): LDPMedia {
            return LDPMedia(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LDPMedia?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField publishes CREATOR as a static field, which is where the Android framework looks
         * for a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LDPMedia> = Creator()
    }
}
