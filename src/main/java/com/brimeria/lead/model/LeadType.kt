/*
 * Lists the three lead channels and makes them Parcelable by writing each constant's name as a
 * single string.
 */
package com.brimeria.lead.model

import android.os.Parcel
import android.os.Parcelable

enum class LeadType : Parcelable {
    WHATSAPP,
    EMAIL,
    PHONE_VIEW,
    ;

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LeadType> {
            // The name is read back with valueOf, so a null string or an unknown name throws.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<LeadType?> = arrayOfNulls(size = size)
        }
    }
}
