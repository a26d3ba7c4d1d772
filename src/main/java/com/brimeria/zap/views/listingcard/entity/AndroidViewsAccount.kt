/*
 * Account attached to a listing; only id and name are required.
 */
package com.brimeria.zap.views.listingcard.entity

data class AndroidViewsAccount(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val licenseNumber: String?,
    val createdDate: String?,
    val rating: AndroidViewsRating?
)
