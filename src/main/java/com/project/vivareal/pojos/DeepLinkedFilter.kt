package com.project.vivareal.pojos

/** A location search opened by a deep link (sticky EventBus event). */
data class DeepLinkedFilter(
    val locationId: String?,
    val latitude: Double?,
    val longitude: Double?,
    private val name: String?,
) {
    /**
     * name is private and read only through this.
     */
    fun locationName(): String? = name
}
