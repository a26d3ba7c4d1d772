/*
 * Address of a saved search. Coordinates are kept as strings, and every field may be null.
 */
package com.jalderex.core.domain.entity.savedsearches

data class SavedSearchAddress(
    val city: String?,
    val zone: String?,
    val neighborhood: String?,
    val state: String?,
    val street: String?,
    val bairrocredId: String?,
    val streetNumber: String?,
    val latitude: String?,
    val longitude: String?
)
