package com.jalderex.core.domain.entity

/** The kind of a location suggestion; value is how it is written in queries and stores. */
enum class LocationSuggestionType(val value: String) {
    /**
     * Each value equals its constant's name; the stored and queried forms follow value, not the
     * name.
     */
    MAP("MAP"),
    MY_LOCATION("MY_LOCATION"),
    ACCOUNT("ACCOUNT"),
    CONDOMINIUM("CONDOMINIUM"),
    POIS("POIS"),
    STREET("STREET"),
    NEIGHBORHOOD("NEIGHBORHOOD"),
    CITY("CITY"),
    STATE("STATE"),
    NONE("NONE")
}
