/*
 * Holds one experiment assignment (name, variant, version and track, all optional), read from JSON
 * with the keys "experiment" and "expVersion" and passed between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must use the same field order: two
 * strings, then, for each nullable Int, a 0/1 presence flag followed by the value only when it is
 * present.
 */
package com.brimeria.abelardo.internal

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Experiment(
    @SerialName("experiment")
    val name: String? = null,
    val variant: String? = null,
    @SerialName("expVersion")
    val version: Int? = null,
    val track: Int? = null,
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(variant)
        // The flag lets null differ from any real number: version 3 writes 1 then 3, while null
        // writes only 0.
        if (version == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(version)
        }
        if (track == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(track)
        }
    }

    @Keep
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Experiment> = Creator()
    }

    class Creator : Parcelable.Creator<Experiment> {
        override fun createFromParcel(parcel: Parcel): Experiment {
            val name = parcel.readString()
            val variant = parcel.readString()
            // The flag is read first, and a second readInt runs only when the flag is nonzero,
            // matching writeToParcel.
            val version = if (parcel.readInt() == 0) null else parcel.readInt()
            val track = if (parcel.readInt() == 0) null else parcel.readInt()
            return Experiment(name, variant, version, track)
        }

        override fun newArray(size: Int): Array<Experiment?> {
            return arrayOfNulls(size)
        }
    }
}
