package com.project.vivareal.pojos

/** A searched location: its name and id, and its point when known. */
class SearchLocation() {
    var name: String? = null
    var locationId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null

    constructor(locationId: String?) : this() {
        this.locationId = locationId
    }
}
