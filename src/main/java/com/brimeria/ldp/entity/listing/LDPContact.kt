/*
 * Holds a listing's chat handle, email addresses and phone numbers, and round-trips them through
 * an Android Parcel, reading them back in the order they were written.
 */
package com.brimeria.ldp.entity.listing

import android.os.Parcel
import android.os.Parcelable

data class LDPContact(
        val chat: String,
        val emails: List<String>,
        val phones: List<String>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chat)
        parcel.writeStringList(emails)
        parcel.writeStringList(phones)
    }

    companion object CREATOR : Parcelable.Creator<LDPContact> {
        override fun createFromParcel(parcel: Parcel): LDPContact {
            // createStringArrayList rebuilds each list in its written order. The !! relies on
            // writeToParcel writing both non-null lists.
            return LDPContact(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<LDPContact?> {
            return arrayOfNulls(size)
        }
    }
}
