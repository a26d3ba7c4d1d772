/*
 * Holds one listing campaign with its stamp and image list, and serializes it to an Android
 * Parcel, reading the fields back in the order they are written.
 */
package com.brimeria.ldp.entity.listing

import android.os.Parcel
import android.os.Parcelable

data class LDPCampaign(
        val id: String,
        val active: Boolean,
        val campaign: String,
        val stamp: String,
        val images: List<String>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The Boolean is stored as an int, 1 for true and 0 for false. On read, any non-zero value
        // means true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(campaign)
        parcel.writeString(stamp)
        parcel.writeStringList(images)
    }

    companion object CREATOR : Parcelable.Creator<LDPCampaign> {
        override fun createFromParcel(parcel: Parcel): LDPCampaign {
            return LDPCampaign(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<LDPCampaign?> {
            return arrayOfNulls(size)
        }
    }
}
