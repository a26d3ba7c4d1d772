/*
 * Represents a coordinate pair with a source tag, written to a Parcel as two doubles followed by a
 * string and read back by the creator in that order.
 */
package com.brimeria.ldp.entity.listing

import android.os.Parcel
import android.os.Parcelable

data class LDPPoint(
    val lat: Double,
    val lon: Double,
    val source: String = ""
) : Parcelable {

    /**
     * Prints only the coordinates, so lat -23.5 and lon -46.6 give "-23.5,-46.6". Source is left
     * out, so two points that differ only in source print alike.
     */
    override fun toString(): String {
        return "$lat,$lon"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LDPPoint> {
        override fun createFromParcel(parcel: Parcel): LDPPoint {
            return LDPPoint(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LDPPoint?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LDPPoint> = Creator()
    }
}
