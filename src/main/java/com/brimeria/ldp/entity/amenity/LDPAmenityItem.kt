/*
 * Describes an amenity entry: nullable flags, a category and an id, added to the singular and
 * plural labels inherited from LDPGenericItem. The id selects an icon drawable from AmenityIcon.
 * Equality and hashing use only the five constructor fields. Parcel writing and the nested Creator
 * must stay in step. Each nullable flag is written as a presence int followed by a value int, then
 * category, id, singular and plural are written as strings, and CREATOR reads them back in that
 * same order.
 */
package com.brimeria.ldp.entity.amenity

import android.os.Parcel
import android.os.Parcelable
import com.brimeria.ldp.entity.enum_.AmenityIcon

class LDPAmenityItem (
    var mustAppear: Boolean?,
    var propertyAmenity: Boolean?,
    var externalAmenity: Boolean?,
    var category: String?,
    var id: String?) : LDPGenericItem() {


    /**
     * Compares id against six AmenityIcon ids in turn and returns the drawable of the first match.
     * An id that matches none of them gives null.
     */
    fun getIconDrawable():Int? {
        return if (id == AmenityIcon.AREA.id)
            AmenityIcon.AREA.drawable
        else if (id == AmenityIcon.BEDROOM.id)
            AmenityIcon.BEDROOM.drawable
        else if (id == AmenityIcon.BATHROOM.id)
            AmenityIcon.BATHROOM.drawable
        else if (id == AmenityIcon.PARKING.id)
            AmenityIcon.PARKING.drawable
        else if (id == AmenityIcon.FLOOR.id)
            AmenityIcon.FLOOR.drawable
        else if (id == AmenityIcon.BARBECUE_GRILL.id)
            AmenityIcon.BARBECUE_GRILL.drawable
        else
            null
    }

    /**
     * singular and plural are left out, so two items that differ only in their labels are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LDPAmenityItem) return false

        if (mustAppear != other.mustAppear) return false
        if (propertyAmenity != other.propertyAmenity) return false
        if (externalAmenity != other.externalAmenity) return false
        if (category != other.category) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Combines the same five fields as equals, multiplying by 31 between each step. Null fields
     * count as 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = mustAppear?.hashCode() ?: 0
        result = 31 * result + (propertyAmenity?.hashCode() ?: 0)
        result = 31 * result + (externalAmenity?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LDPAmenityItem(mustAppear=$mustAppear, propertyAmenity=$propertyAmenity, externalAmenity=$externalAmenity, category=$category, id=$id)"
    }


    /**
     * Replaces the parent's layout without calling super, so the labels are written here, after
     * the amenity fields. For example, mustAppear = false writes 1 then 0, while null writes only
     * 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (mustAppear == null) {
            out.writeInt(0) // 0 mustAppear == null
        } else {
            out.writeInt(1) // 1 mustAppear != null
            out.writeInt(if (mustAppear == true) 1 else 0)
        }
        if (propertyAmenity == null) {
            out.writeInt(0) // 0 propertyAmenity == null
        } else {
            out.writeInt(1) // 1 propertyAmenity != null
            out.writeInt(if (propertyAmenity == true) 1 else 0)
        }
        if (externalAmenity == null) {
            out.writeInt(0) // 0 externalAmenity == null
        } else {
            out.writeInt(1) // 1 externalAmenity != null
            out.writeInt(if (externalAmenity == true) 1 else 0)
        }
        out.writeString(category)
        out.writeString(id)
        out.writeString(singular)
        out.writeString(plural)
    }

    /**
     * Creates the CREATOR field that generates instances of your Parcelable class from a Parcel.
     */
    class Creator : Parcelable.Creator<LDPAmenityItem> {
        /**
         * Kotlin evaluates arguments left to right, so the reads follow the write order. For each
         * flag, the value int is read only when the presence int is non-zero.
         */
        override fun createFromParcel(parcel: Parcel): LDPAmenityItem {
            return LDPAmenityItem(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            ).apply {
                // The labels come last in the parcel. A null string becomes empty, matching the
                // parent's defaults.
                singular = parcel.readString() ?: ""
                plural = parcel.readString() ?: ""
            }
        }

        override fun newArray(size: Int): Array<LDPAmenityItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LDPAmenityItem> = Creator()
    }
}
