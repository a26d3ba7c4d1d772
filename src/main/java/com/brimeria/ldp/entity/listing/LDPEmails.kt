/*
 * Holds three optional email addresses and writes them to a Parcel as three strings, billing,
 * primary and shipping, which the creator reads back in the same order. Changing the order on
 * either side moves values between fields.
 */
package com.brimeria.ldp.entity.listing

import android.os.Parcel
import android.os.Parcelable

data class LDPEmails(
    val billing: String?,
    val primary: String?,
    val shipping: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(billing)
        parcel.writeString(primary)
        parcel.writeString(shipping)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LDPEmails> {
        /**
         * A null field survives the round trip, because readString returns null wherever
         * writeString stored one.
         */
        override fun createFromParcel(parcel: Parcel): LDPEmails {
            return LDPEmails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LDPEmails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LDPEmails> = Creator()
    }
}
