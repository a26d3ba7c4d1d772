/*
 * Bundles a listing's price strings, business type and an optional rental-info block into one
 * Parcelable. It writes a presence flag, then the rental fields inline, then four strings. The
 * creator must read exactly what the writer produced: the flag, then LDPRentalInfo's own fields
 * when the flag is nonzero, then the strings in the same order.
 */
package com.brimeria.ldp.entity.listing

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class LDPPricingInfo(
    val rentalInfo: LDPRentalInfo?,
    val businessType: String,
    val yearlyIptu: String?,
    val monthlyCondoFee: String?,
    val price: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag precedes the optional rental info
        if (rentalInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested fields are written inline, not as a separate parcelable, so they must be
            // read back with LDPRentalInfo's creator at this same position.
            rentalInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(businessType)
        parcel.writeString(yearlyIptu)
        parcel.writeString(monthlyCondoFee)
        parcel.writeString(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LDPPricingInfo> {
        override fun createFromParcel(parcel: Parcel): LDPPricingInfo {
            // parcelableCreator fetches LDPRentalInfo's CREATOR, which reads the inline fields
            // from the current position. A flag of 0 skips it, so the next read is businessType.
            return LDPPricingInfo(
                if (parcel.readInt() == 0) null else parcelableCreator<LDPRentalInfo>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LDPPricingInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LDPPricingInfo> = Creator()
    }
}
