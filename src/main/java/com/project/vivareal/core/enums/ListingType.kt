package com.project.vivareal.core.enums

/** The kind of a listing as the analytics events name it: a used property or a development. */
enum class ListingType(val type: String?) {
    /**
     * type repeats the constant's name; analytics reads type, not name.
     */
    USED("USED"),
    DEVELOPMENT("DEVELOPMENT")
}
