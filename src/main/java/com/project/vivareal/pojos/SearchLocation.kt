package com.project.vivareal.pojos

/** A searched location: its name and id, and its point when known. */
class SearchLocation() {
    var name: String? = null
    var locationId: String? = null
    /**
     * Null when the location has no point.
     */
    var latitude: Double? = null
    var longitude: Double? = null

    /** The suggestion level (CITY, NEIGHBORHOOD, STREET...), the value of a LocationSuggestionType. */
    var type: String = ""
    var subTitle: String? = null
    var url: String? = null
    var zone: String? = null
    var city: String? = null
    var state: String? = null
    var stateAcronym: String? = null
    var street: String? = null
    var neighborhood: String? = null

    /**
     * A location known only by its id; its other fields stay null and type stays empty.
     */
    constructor(locationId: String?) : this() {
        this.locationId = locationId
    }
}
