/*
 * Moves an account record between Android components by flattening it into a Parcel and rebuilding
 * it. writeToParcel and CREATOR.createFromParcel must handle fields in exactly the same order, so
 * adding or reordering a field means changing both. Nullable nested objects and nullable Ints are
 * preceded by an int flag, 0 for null and 1 for present. Strings use the Parcel's own null
 * handling.
 */
package com.brimeria.ldp.entity.listing

import android.os.Parcel
import android.os.Parcelable

data class LDPAccount(
    val createdDate: String?,
    val emails: LDPEmails?,
    val id: String,
    val name: String,
    val phones: LDPPhones?,
    val showAddress: Boolean,
    val logoUrl: String?,
    val licenseNumber: String?,
    val websiteUrl: String?,
    val legacyDaltanexId: Int?,
    val legacyZapId: Int?,
    val config: Map<String, Boolean>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(createdDate)
        if (emails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested emails object writes its own fields here, and LDPEmails.CREATOR reads
            // them back at the matching point.
            emails.writeToParcel(out, flags)
        }
        out.writeString(id)
        out.writeString(name)
        if (phones == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            phones.writeToParcel(out, flags)
        }
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        out.writeInt(if (showAddress) 1 else 0)
        out.writeString(logoUrl)
        out.writeString(licenseNumber)
        out.writeString(websiteUrl)
        if (legacyDaltanexId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(legacyDaltanexId)
        }
        if (legacyZapId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(legacyZapId)
        }
        // The map is written as a count followed by key/value pairs, so config {"a" to true, "b"
        // to false} becomes 2, "a", 1, "b", 0.
        out.writeInt(config.size)
        for ((key, value) in config) {
            out.writeString(key)
            out.writeInt(if (value) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<LDPAccount> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): LDPAccount {
            val createdDate = parcel.readString()
            val emails = if (parcel.readInt() == 0) null else LDPEmails.CREATOR.createFromParcel(parcel)
            // id and name are always written, so a null read here stops with an exception instead
            // of building an account without them.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val phones = if (parcel.readInt() == 0) null else LDPPhones.CREATOR.createFromParcel(parcel)
            val showAddress = parcel.readInt() != 0
            val logoUrl = parcel.readString()
            val licenseNumber = parcel.readString()
            val websiteUrl = parcel.readString()
            // The flag is read first; for 1 then 42 the result is 42, while 0 gives null and the
            // value slot is never read.
            val legacyDaltanexId = if (parcel.readInt() == 0) null else parcel.readInt()
            val legacyZapId = if (parcel.readInt() == 0) null else parcel.readInt()
            val configSize = parcel.readInt()
            // Keys are stored exactly as read from the parcel
            val config = LinkedHashMap<String?, Boolean>(configSize)
            for (i in 0 until configSize) {
                val key = parcel.readString()
                val value = parcel.readInt() != 0
                config[key] = value
            }

            return LDPAccount(
                createdDate,
                emails,
                id,
                name,
                phones,
                showAddress,
                logoUrl,
                licenseNumber,
                websiteUrl,
                legacyDaltanexId,
                legacyZapId,
                config as Map<String, Boolean>
            )
        }

        override fun newArray(size: Int): Array<LDPAccount?> {
            return arrayOfNulls(size)
        }
    }

}
