/*
 * Groups four optional phone numbers and writes them to a Parcel as four strings, alternative,
 * lead, mobile and primary, which the creator reads back in the same order.
 */
package com.brimeria.ldp.entity.listing

import android.os.Parcel
import android.os.Parcelable

data class LDPPhones(
    val alternative: String?,
    val lead: String?,
    val mobile: String?,
    val primary: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alternative)
        parcel.writeString(lead)
        parcel.writeString(mobile)
        parcel.writeString(primary)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LDPPhones> {
        override fun createFromParcel(parcel: Parcel): LDPPhones {
            // Arguments are positional, so the fourth string read becomes primary, and a new field
            // has to be appended at the same place in both methods.
            return LDPPhones(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LDPPhones?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LDPPhones> = Creator()
    }
}
