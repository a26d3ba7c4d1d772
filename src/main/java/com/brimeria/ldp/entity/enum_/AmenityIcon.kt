package com.brimeria.ldp.entity.enum_

import androidx.annotation.DrawableRes
import com.brimeria.lib.R

/** Amenities drawn with their own icon: the glossary amenity id and the icon. */
enum class AmenityIcon(val id: String, @DrawableRes val drawable: Int) {
    AREA("AREA", R.drawable.ldp_ic_area),
    BEDROOM("BEDROOM", R.drawable.ldp_ic_bedroom),
    BATHROOM("BATHROOM", R.drawable.ldp_ic_bathroom),
    /**
     * The id differs from the name here; lookups match on id, so it must keep the glossary's
     * "PARKING_SPACE".
     */
    PARKING("PARKING_SPACE", R.drawable.ldp_ic_parking),
    FLOOR("FLOOR", R.drawable.ldp_ic_floor),
    BARBECUE_GRILL("BARBECUE_GRILL", R.drawable.ldp_ic_barbecue),
}
