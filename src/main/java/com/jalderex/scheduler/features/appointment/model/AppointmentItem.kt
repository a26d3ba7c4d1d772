/*
 * Row model of the appointments list, made Parcelable by hand. writeToParcel and createFromParcel
 * must keep the same field order.
 */
package com.jalderex.scheduler.features.appointment.model

import android.os.Parcel
import android.os.Parcelable
import com.jalderex.scheduler.data.model.Appointment

/** One row of the appointments list; location is (lat, lng). */
data class AppointmentItem(
    val id: String,
    val image: String,
    val address: String,
    val date: String,
    val listingId: String,
    val location: Pair<Double, Double>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(image)
        parcel.writeString(address)
        parcel.writeString(date)
        parcel.writeString(listingId)
        // Writes location as two doubles, lat first.
        parcel.writeDouble(location.first)
        parcel.writeDouble(location.second)
    }

    /**
     * Holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppointmentItem> {
        /**
         * Reads back in write order. A null string throws, which matches writeToParcel writing
         * only non-null fields.
         */
        override fun createFromParcel(parcel: Parcel) = AppointmentItem(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readDouble() to parcel.readDouble()
        )

        override fun newArray(size: Int): Array<AppointmentItem?> = arrayOfNulls(size)

        /**
         * Uses the first image, or an empty string when there is none. A missing lat or lng
         * becomes 0.0.
         */
        fun from(appointment: Appointment, userId: String) = AppointmentItem(
            appointment.id,
            appointment.images.firstOrNull().orEmpty(),
            appointment.address,
            appointment.date,
            appointment.listingId,
            (appointment.lat ?: 0.0) to (appointment.lng ?: 0.0)
        )
    }
}
