/* Stand-in of the Places SDK's Place (see Places.kt): the fields a search result can carry. */
package com.google.android.libraries.places.api.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

@Parcelize
class Place(
    val id: String?,
    val name: String?,
    val address: String?,
    val latLng: LatLng?,
    val placeTypes: List<String>?,
) : Parcelable {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG, TYPES }

    /** This place with only the asked fields. */
    fun only(fields: Collection<Field>): Place = Place(
        id.takeIf { Field.ID in fields }, name.takeIf { Field.NAME in fields }, address.takeIf { Field.ADDRESS in fields },
        latLng.takeIf { Field.LAT_LNG in fields }, placeTypes.takeIf { Field.TYPES in fields }
    )
}
