package com.project.vivareal.pojos

import android.os.Parcelable
import com.google.android.libraries.places.api.model.Place
import com.project.vivareal.core.enums.PlaceTypeEnum
import kotlinx.parcelize.Parcelize

/** A point of interest on the listing map: a place the user saved, or one found around the listing. */
@Parcelize
data class UserPOI(
    var placeId: String = "",
    var name: String? = null,
    var address: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var placeType: PlaceTypeEnum = PlaceTypeEnum.MY_POI,
) : Parcelable {
    /**
     * A place without an id or point becomes "" at 0.0, 0.0; placeType stays MY_POI.
     */
    constructor(place: Place) : this(
        place.id.orEmpty(), place.name, place.address, place.latLng?.latitude ?: 0.0, place.latLng?.longitude ?: 0.0
    )
}
