/*
 * Address of a listing as plain text parts, down to the street.
 */
package com.brimeria.zap.views.listingcard.entity

data class AndroidViewsAddress(
    val state: String,
    val city: String,
    val neighborhood: String,
    val stateAcronym: String,
    val street: String,
    val zone: String
)
