package com.brimeria.ldp.entity.amenity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Base item carrying singular and plural labels. It can travel both as a Parcelable and as a
 * Serializable.
 */
open class LDPGenericItem (
    var singular: String = "",
    var plural: String = ""
) : Parcelable, Serializable {
    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     */
    override fun describeContents() = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes singular and then plural. createFromParcel reads them back in this same order, so
        // the two must stay aligned.
        out.writeString(singular)
        out.writeString(plural)
    }

    /**
     * Creates the CREATOR field that generates instances of your Parcelable class from a Parcel.
     */
    class Creator : Parcelable.Creator<LDPGenericItem> {
        /**
         * The two readString calls run in argument order, so the first string becomes singular and
         * the second becomes plural.
         */
        override fun createFromParcel(parcel: Parcel): LDPGenericItem {
            return LDPGenericItem(parcel.readString() ?: "", parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<LDPGenericItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LDPGenericItem> = Creator()
    }


}
