package com.jalderex.core.domain.entity.glossary

/** An amenity of the glossary, with the category it is shown under. */
class AmenityItem : GenericItem() {
    /**
     * Fields are set after construction; nullable ones stay null when absent.
     */
    var category: String? = null
    var mustAppear: Boolean = false
    var propertyAmenity: Boolean = false
    var externalAmenity: Boolean = false
    var id: String? = null
}
