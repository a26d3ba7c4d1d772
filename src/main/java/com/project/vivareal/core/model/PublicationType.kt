package com.project.vivareal.core.model

/** How a listing is published (its plan); value is the backend's name. */
enum class PublicationType(val value: String) {
    /**
     * Each value equals its constant's name. fromString compares case-sensitively, so a lowercase
     * name gives null.
     */
    STANDARD("STANDARD"),
    PREMIUM("PREMIUM"),
    SUPER_PREMIUM("SUPER_PREMIUM"),
    PREMIERE_1("PREMIERE_1"),
    PREMIERE_2("PREMIERE_2"),
    PREMIERE_3("PREMIERE_3");

    companion object {
        /** The type named [value]; null for a name the app does not know. */
        fun fromString(value: String?): PublicationType? = values().firstOrNull { it.value == value }
    }
}
