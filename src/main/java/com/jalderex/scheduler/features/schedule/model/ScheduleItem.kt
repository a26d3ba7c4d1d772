/*
 * Parcelable value for one scheduled item, rebuilt by the CREATOR companion.
 */
package com.jalderex.scheduler.features.schedule.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class ScheduleItem(val listingId: String, val userId: String, val userName: String, val publisherId: String, val date: Date) : Parcelable {

    /**
     * Writes fields in declaration order; createFromParcel must read them back in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(listingId)
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(publisherId)
        parcel.writeSerializable(date)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleItem> {
        override fun createFromParcel(parcel: Parcel): ScheduleItem {
            // Each !! asserts that the string was written non-null and throws otherwise; the date
            // comes back through Java serialization and is cast to Date.
            return ScheduleItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<ScheduleItem?> {
            return arrayOfNulls(size)
        }
    }
}
